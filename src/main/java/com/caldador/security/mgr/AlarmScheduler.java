/*
 * Sets repeating broadcasts to AlarmReceiver on the elapsed-realtime clock, one per action string.
 * Both public methods go through setRepeatingAlarm, which uses isAlarmSet to look for an existing
 * PendingIntent with the same action before deciding whether to set it again.
 */
package com.caldador.security.mgr;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.caldador.security.receiver.AlarmReceiver;

public class AlarmScheduler {
	public static long secondIntervalMillis = 3*60*1000;
	public static long intervalMillis = 3*60*1000;
	public static final void scheduleOpenCloseLogo(Context context) {
		// The first broadcast comes one hour after the call, then every two hours: at 1h, 3h, 5h.
		// An alarm that is already set is left untouched.
		schedule(context, "com.caldador.security.INTNT_TYPE_OPEN_CLOSE_LOGO",DateUtils.HOUR_IN_MILLIS*1,2*DateUtils.HOUR_IN_MILLIS,false);
	}
	public static final void schedule(Context context,String action,long initMillis, long intervalMillis,boolean changeAlarm) {
		setRepeatingAlarm(context, action, initMillis, intervalMillis, changeAlarm);
	}

	private static final boolean isAlarmSet(Context context, Intent intent) {
		// FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent, so a
		// non-null result means a matching one already exists.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
	}

	private static final void setRepeatingAlarm(Context context, String action, long initMillis, long intervalMillis,boolean changeAlarm) {
		Context appContext = context.getApplicationContext();
		Intent alarmIntent = new Intent(appContext, AlarmReceiver.class);
		alarmIntent.setAction(action);
		alarmIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// 未要求更换且闹钟已存在时不再重复设置
		if (!changeAlarm && isAlarmSet(appContext, alarmIntent)) {
			return;
		}

		long firstTS = SystemClock.elapsedRealtime();

		PendingIntent alarmSender = PendingIntent.getBroadcast(appContext, 0, alarmIntent, 0);
		if (intervalMillis > 0) {
			AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
			// Cancels any earlier alarm with this PendingIntent before the new timing is set.
			am.cancel(alarmSender);

			// ELAPSED_REALTIME counts from boot and does not wake the device, so the first fire is
			// initMillis after now.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME, 
					firstTS + initMillis,
					intervalMillis, 
					alarmSender);
		}
	}
}
