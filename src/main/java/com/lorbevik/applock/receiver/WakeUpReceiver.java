/*
 * Alarm-driven keeper for LockerService: a bare start if the service is not running, otherwise the
 * broadcast's action is forwarded to it, with reboot alarms on KitKat and later turned into a
 * request to re-arm the reboot alarm.
 */
package com.lorbevik.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorbevik.applock.service.LockerService;

public class WakeUpReceiver extends BroadcastReceiver {

	private String lastAction = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("WakeUpReceiver", "Alarm call Service");

		if (intent == null || context == null) {
			return;
		}
		lastAction = intent.getAction();

		// Broadcasts without an action are ignored, even when the service is down.
		if (TextUtils.isEmpty(lastAction)) {
			return;
		}

		if (!LockerService.isRunning()) {
			LockerService.startLocker(context, null, null);
		} else {
			if ("com.lorbevik.locker.REBOOT_SERVICE".equals(lastAction)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Sends no action and only startAlarmValue, so onStartCommand matches no
					// action branch and just re-arms the reboot alarm from the stored interval.
					LockerService.startLocker(context, null,LockerService.startAlarmValue);
					return;
				}
			}
			// The empty value is dropped by startLocker, so the forwarded intent carries the
			// action alone.
			LockerService.startLocker(context, lastAction, "");
		}
	}
}
