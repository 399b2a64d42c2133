/*
 * Base for the app's services: starts and stops foreground mode only below JELLY_BEAN_MR2 and
 * refuses binding.
 */
package com.lorbevik.applock.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public abstract class BaseGuardService extends Service {

    protected String serviceTag = "BaseGuardService";
    protected boolean foregroundActive = false;

    /**
     * Argument holders sized for the calls whose parameter types are listed below: one value, two
     * values, and one value for stopping.
     */
    protected Object[] singleArgArray = new Object[1];
    protected Object[] dualArgArray = new Object[2];
    protected Object[] stopArgArray = new Object[1];

    /**
     * Parameter types of setForeground(boolean), startForeground(int, Notification) and
     * stopForeground(boolean), in that order.
     */
    protected final Class<?>[] setForegroundParamTypes = {
            Boolean.TYPE
    };
    protected final Class<?>[] startForegroundParamTypes = {
            Integer.TYPE, Notification.class
    };
    protected final Class<?>[] stopForegroundParamTypes = {
            Boolean.TYPE
    };

    protected final int pid = android.os.Process.myPid();

    protected void startForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // On JELLY_BEAN_MR2 and later this does nothing, and any exception from
                // startForeground is swallowed without a log.
                startForeground(9527525, new Notification());
            }
        } catch (Exception e) {

        }

    }

    protected void stopForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // true also removes the notification posted by startForegroundCompat.
                stopForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; these services run only through startService.
        return null;
    }
}
