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
        long l1 = PreferenceManager.getInstance().getIntAlarmTime();
        setAlarm(LockerManager.getInstance().getContext(), "com.lorbevik.locker.REBOOT_SERVICE", 3000L, l1, false);
        PreferenceManager.getInstance().setIntAlarmTime(l1);
        setAlarm(LockerManager.getInstance().getContext(), "com.lorbevik.locker.LOCKER_CONFIG_ACTION", 3000L, 24L * 3600L * 1000L, false);
    }

    private static final boolean isAlarmSet(Context paramContext, Intent paramIntent)
    {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists; matching compares
        // action and component, not extras.
        return PendingIntent.getBroadcast(paramContext, 0, paramIntent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public static final void setAlarm(Context paramContext, String paramString, long paramLong1, long paramLong2, boolean prompt)
    {
        scheduleAlarm(paramContext, paramString, paramLong1, paramLong2, prompt);
    }

    public void setRebootAlarm(long paramLong) {
        PreferenceManager.getInstance().setIntAlarmTime(paramLong);
        // prompt true replaces any pending reboot alarm so the new interval applies.
        setAlarm(LockerManager.getInstance().getContext(), "com.lorbevik.locker.REBOOT_SERVICE", 3000L, paramLong, true);
    }

    private static final void scheduleAlarm(Context paramContext, String paramString, long paramLong1, long paramLong2, boolean paramBoolean)
    {
        Context localContext = paramContext.getApplicationContext();
        Intent localIntent = new Intent(localContext, WakeUpReceiver.class);
        localIntent.setAction(paramString);
        // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES.
        localIntent.addFlags(32);
        if ((!paramBoolean) && (isAlarmSet(localContext, localIntent))) {
            return;
        }
        long l = SystemClock.elapsedRealtime();
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(localContext, 0, localIntent, 0);
        // A non-positive interval schedules nothing.
        if (paramLong2 > 0L)
        {
            AlarmManager localAlarmManager = (AlarmManager)localContext.getSystemService(Context.ALARM_SERVICE);
            // Cancels any earlier alarm for the same intent before setting the new one.
            localAlarmManager.cancel(localPendingIntent);
            if (Build.VERSION.SDK_INT < 19) {
                // Type 3 is ELAPSED_REALTIME: timed from boot, not wall clock, and does not wake
                // the device.
                localAlarmManager.setRepeating(3, l + paramLong1, paramLong2, localPendingIntent);
            } else {
                // From API 19 the alarm fires once; paramLong2 only decides whether one is
                // scheduled.
                localAlarmManager.setExact(3, l + paramLong1, localPendingIntent);
            }
        }
    }

}
