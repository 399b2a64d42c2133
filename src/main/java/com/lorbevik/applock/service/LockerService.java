/*
 * Runs the app lock. Creation sets alarms, initialises the overlay manager, registers receivers
 * and reads the top package. If a password exists, it also builds the launcher set and starts a
 * 200 ms poll on a Timer thread. Each poll compares the foreground package with lastPackage and
 * the stored last run app; for a new app that needs locking while no call is active, showLocker
 * records the lock in preferences and posts to a main-thread handler that shows the overlay.
 * Requests arrive through startLocker as an action plus a value under extraKeyName, and
 * onStartCommand dispatches them. Screen off cancels polling and screen on restarts it.
 */
package com.lorbevik.applock.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.entity.config.LockerConfig;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.util.RadioStateHelper;
import com.lorbevik.applock.util.RunningAppHelper;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.mgr.AlarmScheduler;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.mgr.LockerViewManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.receiver.SysSetChangeReceiver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class LockerService extends BaseGuardService {
	/* package */final String TAG = "LockerService";
	/**
	 * Makes loadLockedApps build the launcher set and the timer only once per service instance;
	 * onScreenOn restarts polling separately.
	 */
	private AtomicBoolean initialized = new AtomicBoolean(false);
	/**
	 * Used as a set of home-screen package names (values are empty); null until loadLockedApps
	 * first runs.
	 */
	private Map<String, String> launcherPackages;

	/**
	 * Key of the string extra that carries the value passed to startLocker.
	 */
	public static String extraKeyName = "LockerService";
	/**
	 * Value that makes onStartCommand re-arm the reboot alarm from the stored alarm time.
	 */
	public static String startAlarmValue = "INTENT_VALUE_START_ALARM";

	/**
	 * Key of the app or feature the lock logic currently targets; written by both the poll thread
	 * and start commands, hence atomic.
	 */
	private AtomicReference<String> currentLockedPackage = new AtomicReference<>(
			"");
	/**
	 * Set by start commands so the next poll only clears it and skips its comparison, leaving the
	 * state the command wrote untouched for one tick.
	 */
	private AtomicBoolean forceRefresh = new AtomicBoolean(false);
	private Timer pollTimer = null;

	/**
	 * Weak, so the static field does not keep a destroyed service alive; isRunning reads it.
	 */
	private static WeakReference<LockerService> instance = null;

	/**
	 * Empty action or value is left off; startLocker(ctx, null, null) sends a bare intent, which
	 * only runs the password check in onStartCommand.
	 */
	public static void startLocker(Context ctx, String action, String value) {
		Intent it = new Intent(ctx, LockerService.class);
		if(!TextUtils.isEmpty(action)){
			it.setAction(action);
		}
		if(!TextUtils.isEmpty(value)){
			it.putExtra(extraKeyName, value);
		}
		ctx.startService(it);
	}

	private void initServices() {
		AlarmScheduler.getInstance().setAlarms();
		LockerViewManager.init(this);
		registerScreenReceiver();
		registerPhoneReceiver();
		registerCloseReceiver();

		// Seeded with the current top package so the first poll does not treat the app already in
		// front as newly opened when both helpers report the same name.
		lastPackage = DisplayUtils2.getTopPackage(this);
		if (PreferenceManager.getInstance().hasPassword()) {
			loadLockedApps();
		}
		checkWifiState();
	}

	/**
	 * Only the two settled states change the flag; ENABLING, DISABLING and UNKNOWN leave the
	 * stored value as it was.
	 */
	private void checkWifiState() {
		WifiManager wman = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wman != null) {
			int state = wman.getWifiState();
			switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				PreferenceManager.getInstance().setWifiClosed(true);
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				PreferenceManager.getInstance().setWifiClosed(false);
				break;
			}
		}
	}

	private void loadLockedApps() {
		if (!initialized.get()) {
			List<String> list = AppUtils.getHomePackages(this);
			launcherPackages = new HashMap<String, String>();
			// A null list leaves an empty map, so no package is treated as a launcher.
			if (list != null) {
				for (String pkgName : list) {
					launcherPackages.put(pkgName, "");
				}
			}
			initHook();
			startPolling();
			initialized.set(true);
		}
	}

	private TimerTask pollTask = null;

	/**
	 * A cancelled Timer cannot schedule again, so both are nulled and startPolling builds new
	 * ones.
	 */
	private void cancelTimers() {
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;

		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	private void startPolling() {

		AppLog.log(TAG + ":prepare timer.");
		// Cancelling first keeps a second timer from running beside the old one; it also nulls
		// both, so the null checks below always create new objects.
		cancelTimers();
		if (pollTimer == null) {
			pollTimer = new Timer();
		}
		if (pollTask == null) {
			pollTask = new TimerTask() {
				@Override
				public void run() {
					// Each tick gives up unless locking is switched on and a password is set.
					boolean lockStatus = PreferenceManager.getInstance()
							.isLockStatus();
					if (!lockStatus) {
						AppLog.log(TAG + ":" + "未开锁");
						return;
					}
					boolean hasPassword = PreferenceManager.getInstance()
							.hasPassword();
					if (!hasPassword) {
						AppLog.log(TAG + ":" + "未设密码");
						return;
					}
					AppLog.log(TAG + ":" + "轮询开始");
					checkForegroundApp();
				}
			};
		}
		// First run after 200 ms, then every 200 ms; fixed-rate scheduling catches up after a
		// delayed tick, and run() executes on the Timer thread, not the main thread.
		pollTimer.scheduleAtFixedRate(pollTask, 200,	200);
	}

	private void initHook() {
	}

	public void refreshTopView() {
		// The overlay's views belong to the main thread; the poll timer hands the work there.
		handler.sendEmptyMessage(1);
	}

	/**
	 * False before onCreate, after onDestroy, or once the service has been collected.
	 */
	public static boolean isRunning() {
		return instance != null && instance.get() != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.log(TAG + ":onCreate");
		startForegroundCompat();
		// Set before initServices so isRunning is already true while receivers are being
		// registered.
		instance = new WeakReference<LockerService>(this);
		initServices();


	}

	private void onScreenOff() {
		// 10 * 60 * 1000 = 600000 ms, so the reboot alarm fires after ten minutes of screen off,
		// against 5000 ms after screen on.
		AlarmScheduler.getInstance().setRebootAlarm(10 * 60 * 1000);
		PreferenceManager.getInstance().setLockScreenOff(true);
		if (PreferenceManager.getInstance().getRelockMode()==PreferenceManager.RelockMode.SCREEN_OFF.ordinal()) {
			// In SCREEN_OFF relock mode, temporary unlocks end here, so every locked app asks
			// again after the screen comes back.
			LockManager.getInstanceIfCreated().clearTemp();
		}
		PreferenceManager.getInstance().setLastRunApp("");
		PreferenceManager.getInstance().setCurrentLockApp("");
		// Not a package, so the app in front at screen-on counts as newly opened.
		lastPackage = Intent.ACTION_SCREEN_OFF;
		// No polling while the screen is off; onScreenOn starts it again.
		cancelTimers();
		// Limited to this package; closeTopViewReceiver picks it up and clears the overlay.
		Intent intent = new Intent("com.lorbevik.locker.CLOSE_TOPVIEW_ACTION");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	private void onScreenOn() {
		if (PreferenceManager.getInstance().hasPassword()) {
			// loadLockedApps acts only the first time; startPolling then replaces the timer that
			// onScreenOff cancelled.
			loadLockedApps();
			startPolling();
		}
		AlarmScheduler.getInstance().setRebootAlarm(5000);
		PreferenceManager.getInstance().setLockScreenOff(false);
	}
	
	void downloadConfig(){
		LockerConfig.downloadConfig(this);
		AppLog.log("downloadConfig:");
	}

	@Override
	public int onStartCommand(Intent intent,
			int flags,
			int startId) {
		// A password set after the service started gets its launcher set and polling on the next
		// start command.
		if (PreferenceManager.getInstance().hasPassword()) {
			loadLockedApps();
		}
		if(intent != null) {
			String startAction = intent.getAction();
			String val = intent.getStringExtra(extraKeyName);
			// Screen branches and lock duplicates return early; the others fall through to the
			// alarm check below.
			if("com.lorbevik.locker.LOCKER_CONFIG_ACTION".equalsIgnoreCase(startAction)){
				downloadConfig();
			}else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(startAction)) {
				onScreenOff();
				return START_STICKY;
			} else if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(startAction)) {
				onScreenOn();
				return START_STICKY;
			} else if ("com.lorbevik.locker.CLOSE_TOPVIEW_ACTION"
					.equalsIgnoreCase(startAction)) {
				// With a value such as "homekey", it becomes both the last run app and the current
				// locked package, and the next poll is skipped, so that key is not locked right
				// after closing.
				if(!TextUtils.isEmpty(val)){
					PreferenceManager.getInstance().setLastRunApp(val);
					forceRefresh.set(true);
					currentLockedPackage.set(val);
				}
				Intent itClose = new Intent("com.lorbevik.locker.CLOSE_TOPVIEW_ACTION");
				itClose.setPackage(getPackageName());
				sendBroadcast(itClose);
			} else if ("com.lorbevik.locker.SHOW_TOPVIEW_CLEAR_ACTION".equalsIgnoreCase(startAction)) {
				// A "CLEAN" lock already showing is not shown again.
				if ("CLEAN"
						.equals(PreferenceManager.getInstance().getCurrentLockApp())) {
					AppLog.log(TAG + ":ING~~~~ ");
					return START_STICKY;
				} else {
					showLocker("CLEAN");
				}
			} else if ("com.lorbevik.locker.SHOW_LAST_LOCKED_TOPVIEW_ACTION"
					.equalsIgnoreCase(startAction)) {
				// Clear message 1 is queued before showLocker's show message 3 on the same
				// handler, so the old overlay goes before the last locked one appears.
				if(LockerViewManager.getInstance().isViewShowing()){
					refreshTopView();
				}
				forceRefresh.set(true);
				showLocker(PreferenceManager.getInstance().getLastLockApp());
			} else if ("com.lorbevik.locker.SHOW_TOPVIEW_BLUTEETH_ACTION"
					.equalsIgnoreCase(startAction)) {
				AppUtils.collapseStatusBar(this);
				// The flag and key are set before the duplicate check, so even a repeated request
				// skips the next poll.
				forceRefresh.set(true);
				currentLockedPackage.set("BLUE_TEETH");
				if ("BLUE_TEETH".equals(PreferenceManager
						.getInstance().getCurrentLockApp())) {
					AppLog.log(TAG + ":ING~~~~ ");
					return START_STICKY;
				}
				showLocker("BLUE_TEETH");
			} else if ("com.lorbevik.locker.SHOW_TOPVIEW_RECENT_ACTION"
					.equalsIgnoreCase(startAction)) {
				forceRefresh.set(true);
				currentLockedPackage.set("RECENT_APPS");
				if ("RECENT_APPS".equals(PreferenceManager
						.getInstance().getCurrentLockApp())) {
					AppLog.log(TAG + ":ING~~~~ ");
					return START_STICKY;
				}
				showLocker("RECENT_APPS");
			} else if ("com.lorbevik.locker.SHOW_TOPVIEW_WIFI_ACTION".equalsIgnoreCase(startAction)) {
				AppUtils.collapseStatusBar(this);
				forceRefresh.set(true);
				currentLockedPackage.set("WIFI");
				if ("WIFI".equals(PreferenceManager.getInstance()
						.getCurrentLockApp())) {
					AppLog.log(
							TAG + "showing locker: " + "WIFI");
					return START_STICKY;
				}
				AppLog.log(TAG + "show locker: " + "WIFI");
				showLocker("WIFI");
			}
			// Checked after any branch that did not return; a request with no action and this
			// value only re-arms the alarm.
			if(startAlarmValue.equals(val)){
				long t = PreferenceManager.getInstance().getIntAlarmTime();
				AlarmScheduler.getInstance().setRebootAlarm(t);
			}
		}
		return START_STICKY;
	}

	private String lastPackage;

	/**
	 * Example: lastPackage "a", poll returns "b", last run app "a", no current lock. "b" is not a
	 * launcher, so it becomes the last run app; if shouldLock("b") holds and no call is active,
	 * showLocker("b") runs and lastPackage becomes "b". The next poll returning "b" matches
	 * lastPackage and does nothing.
	 */
	private void checkForegroundApp() {
		String resultPkgName = RunningAppHelper.getForegroundPackage(this);
		if (forceRefresh.get()) {
			String msg = "change 4";
			AppLog.log(msg);
			forceRefresh.set(false);
		}else if(!TextUtils.isEmpty(lastPackage)){
			// The same app as the previous poll needs nothing.
			if(lastPackage.equalsIgnoreCase(resultPkgName)){
				String msg = "testlocker:lastPkg"+resultPkgName+lastPackage;
				AppLog.log(msg);
			}else{
				if(!TextUtils.isEmpty(resultPkgName)){
					currentLockedPackage.set(resultPkgName);
					String last = PreferenceManager.getInstance()
							.getLastRunApp();
					// The new app is already the last run app, set by showLocker or by closing the
					// overlay, so it is not locked again.
					if (resultPkgName.equalsIgnoreCase(last)) {
						String msg = "testlocker:lastPkg1"+last;
						AppLog.log(msg);
					}else{
						// currentLockedPackage was just set to resultPkgName, so this asks whether
						// the new foreground app is a home screen.
						boolean isLauncher = launcherPackages.containsKey(currentLockedPackage.get());
						if(isLauncher){
							// back on the launcher: the previous app has been left; an unlocked
							// messenger app is reported
							if(LockManager.getInstanceIfCreated().isUnlockedMessengerApp(last)){
								LockerManager.getInstance().notifyAppExit(last);
							}
						}

						PreferenceManager.getInstance().setLastRunApp(
								resultPkgName);
						String msg = "testlocker:setLastRunApp"+resultPkgName;
						AppLog.log(msg);

						String runningMsg = TAG + ":" + "正在运行包名 " + resultPkgName;
						AppLog.log(runningMsg);

						String currentApp = PreferenceManager.getInstance()
								.getCurrentLockApp();

						// A launcher is never locked.
						if(isLauncher){
							String stateMsg = "testlocker:isLauncher"+ resultPkgName+lastPackage;
							AppLog.log(stateMsg);
						}else if (resultPkgName.equalsIgnoreCase(currentApp)) {
							String stateMsg = TAG + ":" + "ING~~~~ "  ;
							AppLog.log(stateMsg);
						} else if (!resultPkgName.equalsIgnoreCase(currentLockedPackage
								.get())) {
							String stateMsg = "change 2";
							AppLog.log(stateMsg);
						} else {
							// Here the key already differs from lastPackage unless a start command
							// changed it, so in practice an overlay still showing is cleared
							// first.
							if (!currentLockedPackage.get().equalsIgnoreCase(
									lastPackage)
									&& LockerViewManager.getInstance().isViewShowing()) {
								refreshTopView();
							}
							if (isNeedShow(currentLockedPackage.get())) {
								String showMsg = TAG + ":" + "运行弹锁，包名 : "
										+ currentLockedPackage.get();
								AppLog.log(showMsg);
								// A Wi-Fi, Bluetooth or recent-apps lock in progress is not
								// replaced by an app lock.
								if ("WIFI"
										.equalsIgnoreCase(currentApp)
										|| "BLUE_TEETH"
												.equalsIgnoreCase(currentApp)
										|| "RECENT_APPS"
												.equalsIgnoreCase(currentApp)) {
								} else {
									showLocker(currentLockedPackage.get());
								}
							}else{
								String skipMsg = "testlocker:"+"isNeedShow false"+ currentLockedPackage.get()+lastPackage;
								AppLog.log(skipMsg);
							}
						}
					}
					// Only a non-empty result moves lastPackage; an empty read keeps the previous
					// package for the next comparison.
					lastPackage = resultPkgName;
				}else{
					String msg = TAG + ":" + "没有发现正在运行包名 "
							+ currentLockedPackage.get();
					AppLog.log(msg);
				}
			}
		}
	}
	private void showLocker(String pkgName) {

		// If the lock being replaced is Wi-Fi or Bluetooth with its lock enabled, that radio is
		// switched off first, and Wi-Fi is marked closed.
		String currentApp =  PreferenceManager.getInstance().getCurrentLockApp();
			if ("WIFI".equalsIgnoreCase(currentApp)
					&& PreferenceManager.getInstance()
							.isWifiLockEnabled()) {
				RadioStateHelper.setWifiEnabled(
						LockerManager.getInstance().getContext(),
						false);
				PreferenceManager.getInstance().setWifiClosed(true);
			} else if ("BLUE_TEETH"
					.equalsIgnoreCase(currentApp)
					&& PreferenceManager.getInstance()
							.isBluetoothLockEnabled()) {
				RadioStateHelper.setBluetoothEnabled(
						LockerManager.getInstance().getContext(),
						false);
			}
		// Stored before the message is sent, so the next poll sees this lock as current. The
		// message carries pkgName, as a refreshTopView queued before it clears the current one.
		PreferenceManager.getInstance().setLastRunApp(pkgName);
		PreferenceManager.getInstance().setCurrentLockApp(pkgName);
		PreferenceManager.getInstance().setLastLockApp(pkgName);
		Message message = new Message();
		message.what = 3;
		message.obj = pkgName;
		// sent to handler
		handler.sendMessage(message);
	}

	/**
	 * Registered with plain registerReceiver rather than registerInternalReceiver, and created
	 * with the service, so isCallIdle never sees null.
	 */
	private CallStateReceiver phoneStateReceiver = new CallStateReceiver();
	/**
	 * One instance for the service's life, so its recent-apps debounce stamp persists between
	 * broadcasts.
	 */
	SysSetChangeReceiver screenReceiver;

	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.setPriority(1000);
		if (screenReceiver == null) {
			screenReceiver = new SysSetChangeReceiver();
		}
		registerInternalReceiver(screenReceiver, filter);
	}

	private void registerInternalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// On TIRAMISU and later, RECEIVER_NOT_EXPORTED limits delivery to system broadcasts and
		// this app's own.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private void unregisterAll() {
		// Not wrapped like the other two, so a failure here would stop the rest of the cleanup.
		unregisterReceiver(screenReceiver);
		unregisterPhoneReceiver();
		unregisterCloseReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterAll();
		 if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
			 stopForegroundCompat();
		 }
		// isRunning now returns false, so the next WakeUpReceiver alarm starts the service again.
		instance = null;
		// The timer is cancelled but left set; a later onCreate runs on a new instance anyway.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer.purge();
		}
		super.onDestroy();
	}

	private void registerPhoneReceiver() {
		IntentFilter phoneStateFilter = new IntentFilter();
		phoneStateFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(phoneStateReceiver, phoneStateFilter);
	}

	private void unregisterPhoneReceiver() {
		try {
			unregisterReceiver(phoneStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3: // show the locker
				LockerViewManager.getInstance().showUnlockView((String) msg.obj, null);
				break;
			case 1: // close the locker
				LockerViewManager.getInstance().clearLockState();
				break;
			}
		}
	};

	private boolean isCallIdle() {

		return phoneStateReceiver.isIdle();
	}

	/**
	 * No locker during a call; otherwise AppUtils.shouldLock decides for the package.
	 */
	private boolean isNeedShow(String currentAppPkg) {
		if (!isCallIdle())
			return false;
		return AppUtils.shouldLock(currentAppPkg);
	}

	/**
	 * Makes the same Wi-Fi and Bluetooth shut-off as showLocker for the lock being closed, then
	 * clears the lock state; it runs on the main thread, as no handler was given.
	 */
	private BroadcastReceiver closeTopViewReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || TextUtils.isEmpty(intent.getAction()))
				return;
			String currentApp = PreferenceManager.getInstance()
					.getCurrentLockApp();
			if ("WIFI".equalsIgnoreCase(currentApp)
					&& PreferenceManager.getInstance()
							.isWifiLockEnabled()) {
				RadioStateHelper.setWifiEnabled(
						LockerManager.getInstance().getContext(),
						false);
				PreferenceManager.getInstance().setWifiClosed(true);
			} else if ("BLUE_TEETH".equalsIgnoreCase(currentApp)
					&& PreferenceManager.getInstance()
							.isBluetoothLockEnabled()) {
				RadioStateHelper.setBluetoothEnabled(
						LockerManager.getInstance().getContext(),
						false);
			}
			LockerViewManager.getInstance().clearLockState();
		}
	};

	private void registerCloseReceiver() {
		IntentFilter closeFilter = new IntentFilter();
		closeFilter.addAction("com.lorbevik.locker.CLOSE_TOPVIEW_ACTION");
		registerInternalReceiver(closeTopViewReceiver, closeFilter);
	}

	private void unregisterCloseReceiver() {
		try {
			unregisterReceiver(closeTopViewReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it holds no reference to the service. idle starts true; an outgoing call clears
	 * it until a phone-state broadcast reports CALL_STATE_IDLE again.
	 */
	private static class CallStateReceiver extends BroadcastReceiver {
		private boolean idle = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				idle = false;
			} else {// incoming

				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					idle = false;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					idle = false;
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					idle = true;
					break;
				}
			}
		}

		public boolean isIdle() {
			return idle;
		}
	}
}
