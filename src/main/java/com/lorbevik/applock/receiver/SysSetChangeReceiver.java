/*
 * Turns system broadcasts into start requests for LockerService, each with an action string and a
 * lock key such as "WIFI", "BLUE_TEETH" or "RECENT_APPS". The broadcasts are Wi-Fi state,
 * Bluetooth state, system-dialog close, and screen on and off. Before asking for a locker it
 * checks that key's preference. When relock mode is SCREEN_OFF, it also skips keys that
 * LockManager holds as temporarily unlocked. Wi-Fi going off is recorded in preferences, and the
 * Wi-Fi branch requires that record before it shows its locker. Recent-apps presses that come
 * within 1500 ms of the last accepted one are dropped.
 */
package com.lorbevik.applock.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.service.LockerService;

public class SysSetChangeReceiver extends BroadcastReceiver {
	private String tag = "SysSetChangeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// True only in SCREEN_OFF relock mode, where temporary unlocks last until
		// LockerService.onScreenOff clears them; in any other mode a temp entry never suppresses
		// the locker.
		boolean autoLockEnabled = PreferenceManager.getInstance().getRelockMode()==PreferenceManager.RelockMode.SCREEN_OFF.ordinal();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			// A missing extra counts as DISABLED, so it takes the branch that marks Wi-Fi closed.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_DISABLED);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_ENABLED:
				if (PreferenceManager.getInstance().isWifiLockEnabled()) {
					Log.d(tag, "WIFI Locker Appear!!");
					boolean showLocker = true;
					if(autoLockEnabled){
						if(LockManager.getInstanceIfCreated().containsTemp("WIFI")){
							showLocker = false;
						}
					}
					if(showLocker){
						// Wi-Fi is locked only if it was last recorded as closed;
						// LockerService.checkWifiState resets this flag to false when the service
						// finds Wi-Fi already on.
						if(PreferenceManager.getInstance().isWifiClosed()){
							LockerService.startLocker(context, "com.lorbevik.locker.SHOW_TOPVIEW_WIFI_ACTION", "WIFI");
						}
					}
				}
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				PreferenceManager.getInstance().setWifiClosed(true);
				break;
			}
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			// A missing extra gives 0, which matches no case here, so the broadcast is ignored;
			// the lock reacts to TURNING_ON, before the radio is fully on.
			int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
			switch (btState) {
			case BluetoothAdapter.STATE_TURNING_ON:
				if (PreferenceManager.getInstance().isBluetoothLockEnabled()) {
					Log.d(tag, "BlueTooth Locker Appear!!");
					boolean showLocker = true;
					if(autoLockEnabled){
						if(LockManager.getInstanceIfCreated().containsTemp("BLUE_TEETH")){
							showLocker = false;
						}
					}
					if(showLocker){
						LockerService.startLocker(context, "com.lorbevik.locker.SHOW_TOPVIEW_BLUTEETH_ACTION", "BLUE_TEETH");
					}
				}
				break;
			}
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			// The "reason" extra tells a recent-apps press apart from a home-key press; any other
			// reason, or none, does nothing.
			String reason = intent
					.getStringExtra(reasonKey);
			if (recentAppsValue
					.equals(reason)) {
				if(PreferenceManager.getInstance().isRecentAppsLocked()){
					// Debounce: with an accepted press at t=1000 and another at t=2200, 1200 <
					// 1500 so the second returns early and the stamp stays at 1000.
					if(System.currentTimeMillis()-lastMenuClickTime < 1500){
						return;
					}
					Log.d(tag, "Menu Click ~~~~");
					lastMenuClickTime = System.currentTimeMillis();
					boolean showLocker = true;
					if(autoLockEnabled){
						if(LockManager.getInstanceIfCreated().containsTemp("RECENT_APPS")){
							showLocker = false;
						}
					}
					if(showLocker){
						LockerService.startLocker(context, "com.lorbevik.locker.SHOW_TOPVIEW_RECENT_ACTION", "RECENT_APPS");
					}
				}else{
					// With recent apps not locked, the press instead closes the overlay;
					// LockerService stores "RECENT_APPS" as the last run app and forces the next
					// poll to skip.
					LockerService.startLocker(context, "com.lorbevik.locker.CLOSE_TOPVIEW_ACTION", "RECENT_APPS");
				}

			} else if (homeKeyValue
					.equals(reason)) {

				// The home key closes the overlay; the value "homekey" becomes the last run app
				// and current locked package in LockerService.
				LockerService.startLocker(context, "com.lorbevik.locker.CLOSE_TOPVIEW_ACTION", homeKeyValue);
			}

		}else if(Intent.ACTION_SCREEN_OFF.equals(action)){
			// Screen events are forwarded with no value, so the service gets only the action.
			LockerService.startLocker(context, Intent.ACTION_SCREEN_OFF, null);
		}else if(Intent.ACTION_SCREEN_ON.equals(action)){
			LockerService.startLocker(context, Intent.ACTION_SCREEN_ON, null);
		}
	}
	/**
	 * Kept per receiver instance; LockerService registers one instance, so the stamp lasts across
	 * broadcasts while that registration lives.
	 */
	private long lastMenuClickTime = 0;
	final String reasonKey ="reason";
	final String recentAppsValue ="recentapps";
	final String homeKeyValue ="homekey";

}
