package com.caldador.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldador.security.service.BackgroudWorkService;

/**
 * Hands mgr.AlarmScheduler's alarms to BackgroudWorkService.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroudWorkService.sendAction(context, intent.getAction());
    }
}
