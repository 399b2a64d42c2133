/*
 * Schedules three repeating broadcasts to AvlReceiver, one per alarm action, each first firing a
 * set delay after the call and then every 7200000 ms (two hours). setAlarms calls setAlarm for
 * each action, and setAlarm passes straight through to scheduleRepeatingAlarm. That method skips
 * an action whose broadcast PendingIntent already exists, unless the caller forces a reset.
 */
package com.caldador.security.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.common.lib.log.LogUtils;
import com.caldador.security.AvlConstants;
import com.caldador.security.receiver.AvlReceiver;

public class AlarmScheduler {

    public static final void setAlarms(Context context, boolean isForceSet) {
        setAlarm(context, AvlConstants.AlarmAction.AD_INTERVAL, 10000L, 7200000L, isForceSet);
        // The first delay is intervalMs / 2, so with the default 60000 ms the update alarm first
        // fires after 30000 ms. Because intervalMs is public and not final, reassigning it changes
        // this delay on the next call.
        setAlarm(context, AvlConstants.AlarmAction.UPDATE_INTERVAL, intervalMs / 2, 7200000L, isForceSet);
        setAlarm(context, AvlConstants.AlarmAction.APP_CONF_FILE_INTERVAL, 40000L, 7200000L, isForceSet);
    }

    //alarm的时间单位是ms
    public static long intervalMs = 1 * 60 * 1000;

    public static final void setAlarm(Context context, String actionName, long triggleTime, long repeatIntervalMs, boolean isForceSet) {
        scheduleRepeatingAlarm(context, actionName, triggleTime, repeatIntervalMs, isForceSet);
    }

    /**
     * Returns true only if a broadcast PendingIntent with request code 0 already matches this
     * intent's action and receiver. FLAG_NO_CREATE makes the lookup return null instead of
     * creating one.
     */
    private static final boolean isAlarmRegistered(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }

    /**
     * 安排一个定时闹钟，核心逻辑
     *
     * @param isResetAlarm 是否重新设置闹钟的触发时间
     */
    private static final void scheduleRepeatingAlarm(Context context, String alarmActionName, long triggerAlarmTiming, long repeatIntervalMs, boolean isResetAlarm) {
        LogUtils.log("PushManager  alarm time :" + alarmActionName + " triggletime:" + triggerAlarmTiming + " toggletime:" + repeatIntervalMs);
        context = context.getApplicationContext();
        final Intent intent = new Intent(context, AvlReceiver.class);
        intent.setAction(alarmActionName);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        //register only when forced or not yet registered
        if (isResetAlarm || !isAlarmRegistered(context, intent)) {
            // Time since boot, on the same clock as ELAPSED_REALTIME below. For the ad alarm, the
            // first trigger is this moment plus 10000 ms.
            long realtime = SystemClock.elapsedRealtime();
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            //only schedule with a positive repeat interval
            if (repeatIntervalMs > 0L) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Cancelling first clears any schedule already tied to this PendingIntent, so a
                // forced reset replaces the old schedule instead of adding a second one.
                am.cancel(pIntent);
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, realtime + triggerAlarmTiming, repeatIntervalMs, pIntent);
            }
        }
    }
}
