package com.lorbevik.applock.mgr;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.lorbevik.applock.receiver.WakeUpReceiver;

public class AlarmScheduler {

    private static AlarmScheduler instance = null;
    private AlarmManager alarmManager = null;

    public AlarmScheduler() {
        alarmManager = (AlarmManager) LockerManager.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    public void setAlarms() {
        Log.d("AlarmerManager","Alarm set");
        // Reads the stored reboot interval (default 10000 ms) and writes it back so it is
        // persisted. The config alarm uses 86400000 ms (24 h). Both first fire 3000 ms from now
        // and are skipped if already pending.
        long rebootInterval = PreferenceManager.getInstance().getIntAlarmTime();
        setAlarm(LockerManager.getInstance().getContext(), "com.lorbevik.locker.REBOOT_SERVICE", 3000L, rebootInterval, false);
        PreferenceManager.getInstance().setIntAlarmTime(rebootInterval);
        setAlarm(LockerManager.getInstance().getContext(), "com.lorbevik.locker.LOCKER_CONFIG_ACTION", 3000L, 24L * 3600L * 1000L, false);
    }

    private static final boolean isAlarmSet(Context context, Intent intent)
    {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists; matching compares
        // action and component, not extras.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public static final void setAlarm(Context context, String action, long triggerDelay, long interval, boolean forceReset)
    {
        scheduleAlarm(context, action, triggerDelay, interval, forceReset);
    }

    public void setRebootAlarm(long intervalMs) {
        PreferenceManager.getInstance().setIntAlarmTime(intervalMs);
        // forceReset true replaces any pending reboot alarm so the new interval applies.
        setAlarm(LockerManager.getInstance().getContext(), "com.lorbevik.locker.REBOOT_SERVICE", 3000L, intervalMs, true);
    }

    private static final void scheduleAlarm(Context context, String action, long triggerDelay, long interval, boolean forceReset)
    {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, WakeUpReceiver.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if ((!forceReset) && (isAlarmSet(appContext, intent))) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
        // A non-positive interval schedules nothing.
        if (interval > 0L)
        {
            AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
            // Cancels any earlier alarm for the same intent before setting the new one.
            alarmManager.cancel(pendingIntent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // ELAPSED_REALTIME is timed from boot, not wall clock, and does not wake
                // the device.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, now + triggerDelay, interval, pendingIntent);
            } else {
                // From API 19 the alarm fires once; interval only decides whether one is
                // scheduled.
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, now + triggerDelay, pendingIntent);
            }
        }
    }

}
