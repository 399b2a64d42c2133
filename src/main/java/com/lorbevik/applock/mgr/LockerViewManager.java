/*
 * Shows a full-screen LockerView over another app through WindowManager and routes its password
 * events. showUnlockView builds a fresh view for a package and records it as both the current and
 * the last locked app. It attaches the view only when locking is on and a password exists. Without
 * a caller callback, the built-in handlers switch the radio for the Wi-Fi and Bluetooth pseudo
 * packages in LockManager.LOCK_TYPES, remove the view and log the outcome. init(Context) must run
 * before getInstance, which otherwise returns null.
 */
package com.lorbevik.applock.mgr;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.Iterface.ILockerInterface;
import com.lorbevik.applock.analytics.Analytics;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.util.AnalyticsEvents;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.util.RadioStateHelper;
import com.lorbevik.applock.view.LockerView;

import java.util.concurrent.atomic.AtomicInteger;

public class LockerViewManager {
    final String tag = "LockerViewManager";
    /**
     * The one overlay this class tracks; createTopView removes the old one before building
     * another, and removeView clears the field.
     */
    LockerView topView = null;

    static LockerViewManager instance;

    private WindowManager windowManager = null;

    private boolean viewShowing = false;

    Context appContext;

    /**
     * Password tries in the current lock session, reset by showUnlockView and logged with the
     * outcome: two wrong tries and then a correct one log 3.
     */
    private int attemptCount = 0;

    AtomicInteger activeCount = new AtomicInteger(0);

    private LockerViewManager(Context context) {
        appContext = context.getApplicationContext();
        initWindowManager();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new LockerViewManager(context);
        }
    }

    public static LockerViewManager getInstance() {
        return instance;
    }

    private LockerView prepareView(String pkg) {
        topView = createTopView(pkg);
        return topView;
    }

    private void initWindowManager() {
        windowManager = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Removes any previous overlay first; construction failures, including running out of memory,
     * are logged and return null.
     */
    synchronized LockerView createTopView(String pkg) {
        try {
            removeView();
            return new LockerView(appContext, pkg);
        }catch (Exception e) {
            Log.e("createTopView", "Exception");
        }catch (OutOfMemoryError e) {
            Log.e("createTopView", "OutOfMemoryError");
        }
        return null;
    }

    public boolean isViewShowing() {
        return viewShowing;
    }

    /**
     * Without lock status on and a password set, the view is built but not attached, viewShowing
     * stays false and no interface is set on it.
     */
    private void showView(LockerView lockerView, ILockerInterface lockerInterface) {
        if(PreferenceManager.getInstance().isLockStatus() && PreferenceManager.getInstance().hasPassword()) {
            windowManager.addView(lockerView, lockerView.getViewLayoutParams());
            viewShowing = true;
            lockerView.setLockerInterface(lockerInterface);
        }
    }

    public synchronized void showUnlockView(final String pkgName, final ILockerInterface callback) {
        try {
            AppInfo appInfo = LockManager.getInstanceIfCreated().getAppInfo(pkgName);
            if(appInfo != null) {
                // Logs an unlock event tagged with the app's mapped type; packages LockManager
                // does not know skip the event.
                Analytics.getInstance().logEvent("UNLOCK_EVENT", DisplayUtils2.mapAppType(appInfo.getAppType()) + "");
            }
            AppLog.log("LockerViewManager:ING~~~~ " + pkgName);
            // Reset before showing so each lock screen counts only its own tries.
            attemptCount = 0;
            topView = prepareView(pkgName);
            PreferenceManager.getInstance().setLastLockApp(pkgName);
            PreferenceManager.getInstance().setCurrentLockApp(pkgName);
            // Everything in this method runs inside one catch-all, so a failure to attach the view
            // is printed and the call returns normally.
            showView(topView, new ILockerInterface() {
                @Override
                public void onErrorTooMore() {
                    if (callback != null) {
                        callback.onErrorTooMore();
                    }
                }

                @Override
                public void onDestroyView() {
                    if(callback!=null){
                        callback.onDestroyView();
                    } else {
                        // Dismissed without a password: a locked Wi-Fi or Bluetooth target is
                        // switched off, with Wi-Fi also marked closed. The overlay is then
                        // removed, the user is sent home and result "1" is logged.
                        if(LockManager.LOCK_TYPES[0].equalsIgnoreCase(pkgName)&& PreferenceManager.getInstance().isWifiLockEnabled()){
                            RadioStateHelper.setWifiEnabled(LockerManager.getInstance().getContext(), false);
                            PreferenceManager.getInstance().setWifiClosed(true);
                        } else if(LockManager.LOCK_TYPES[1].equalsIgnoreCase(pkgName)&& PreferenceManager.getInstance().isBluetoothLockEnabled()){
                            RadioStateHelper.setBluetoothEnabled(LockerManager.getInstance().getContext(), false);
                        }
                        clearLockState();
                        AppUtils.goHome(appContext);
                        AnalyticsEvents.logOpenResult("1", attemptCount+"");
                    }
                }

                @Override
                public void onJumpToMain() {
                    if(callback!=null){
                        callback.onJumpToMain();
                    } else {
                        // Same radio handling and removal as onDestroyView, but with no return
                        // home and no analytics.
                        if(LockManager.LOCK_TYPES[0].equalsIgnoreCase(pkgName)&& PreferenceManager.getInstance().isWifiLockEnabled()){
                            RadioStateHelper.setWifiEnabled(LockerManager.getInstance().getContext(), false);
                            PreferenceManager.getInstance().setWifiClosed(true);
                        } else if(LockManager.LOCK_TYPES[1].equalsIgnoreCase(pkgName)&& PreferenceManager.getInstance().isBluetoothLockEnabled()){
                            RadioStateHelper.setBluetoothEnabled(LockerManager.getInstance().getContext(), false);
                        }
                        clearLockState();
                    }
                }

                @Override
                public void onPwdCorrect() {
                    if(callback!=null){
                        callback.onPwdCorrect();
                    } else {
                        // Counts the successful try too, then turns the matching radio back on,
                        // removes the overlay and stores STATE_ON so containsTemp reports this
                        // package; result "0" is logged.
                        attemptCount++;
                        if(LockManager.LOCK_TYPES[0].equalsIgnoreCase(pkgName)) {
                            RadioStateHelper.setWifiEnabled(LockerManager.getInstance().getContext(), true);
                            PreferenceManager.getInstance().setWifiClosed(false);
                        } else if(LockManager.LOCK_TYPES[1].equalsIgnoreCase(pkgName)) {
                            RadioStateHelper.setBluetoothEnabled(LockerManager.getInstance().getContext(), true);
                        }
                        clearLockState();
                        LockManager.getInstanceIfCreated().putTemp(pkgName, LockManager.LockState.STATE_ON);
                        AnalyticsEvents.logOpenResult("0", attemptCount+"");
                    }
                }

                @Override
                public void onPwdError() {
                    // Counted before forwarding, so the count also grows when a caller callback is
                    // set.
                    attemptCount++;
                    if(callback!=null){
                        callback.onPwdError();
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Empties the current lock app even when no view is attached.
     */
    public void clearLockState() {
        PreferenceManager.getInstance().setCurrentLockApp("");
        if (topView != null) {
            removeView();
        }
    }

    void removeView() {
        if (topView != null) {
            // Removal failures, such as for a view that showView never attached, are printed and
            // ignored so the view is still released and the state reset.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    windowManager.removeViewImmediate(topView);
                } else {
                    windowManager.removeViewImmediate(topView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            topView.release();
            Log.d("AppLockerView", "destroy");
            topView = null;
            viewShowing = false;
        }
    }
}
