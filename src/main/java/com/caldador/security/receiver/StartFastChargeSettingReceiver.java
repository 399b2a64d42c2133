/*
 * Opens one of two settings screens, picked by the incoming action, and catches and prints any
 * exception, including one thrown when the intent is null.
 */
package com.caldador.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldador.security.activity.BatteryInfoSettingActvity;
import com.google.android.gms.defender.setting.DefenderSettingActivity;

import org.dragonboy.alog.ALog;

public class StartFastChargeSettingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            String action = intent.getAction();

            String pkg = context.getPackageName();
            ALog.d("StartFastChargeSettingReceiver", 2, action);
            if ("com.google.android.gms.fc.action.GO_SETTINGS".equals(action)) {
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                Intent settingsIntent = new Intent(context, BatteryInfoSettingActvity.class).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settingsIntent);
            } else if ((pkg + "open_defender_settings").equals(action)) {
                Intent settingsIntent = new Intent(context, DefenderSettingActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settingsIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
