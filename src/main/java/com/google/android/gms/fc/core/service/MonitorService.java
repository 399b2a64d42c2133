package com.google.android.gms.fc.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.google.android.gms.fc.core.log.Logger;
import com.google.android.gms.fc.sdk.FastCharge;
import com.google.android.gms.fc.sdk.config.ChargeConfigManager;
import com.google.android.gms.fc.sdk.process.ProcessKiller;
import com.google.android.gms.fc.sdk.service.TaskIntentService;

/**
 * Runs while fast charge is on (main and user switch). When a charger is plugged in it kills the
 * config's blacklisted apps' background processes, checks for a newer config and fetches the
 * charging screen's resources.
 */
public class MonitorService extends Service {

    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("charger connected");
            ProcessKiller.killBlacklistedApps(context);
            ChargeConfigManager.checkAndUpdateConfig(context);
            TaskIntentService.start(context);
        }
    };

    /**
     * Starts the service when fast charge is on, stops it otherwise.
     */
    public static void checkState(Context context) {
        Intent intent = new Intent(context, MonitorService.class);
        try {
            if (FastCharge.isMainSwitchEnable(context) && FastCharge.isUserSwitchEnable(context)) {
                context.startService(intent);
            } else {
                context.stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
