/*
 * Stores host-app settings passed to init in static fields for other classes to read, and holds
 * the context, callback and config address. init has to run before the other methods: initContext
 * creates LockManager, and the later methods read appContext and the LockManager instance.
 * Lock-screen events reach the host callback through notifyAppEnter and notifyAppExit.
 */
package com.lorbevik.applock.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.Iterface.ILockerCallBack;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.entity.config.LockerConfig;

public class LockerManager {
    public static Class lockActivityClass;

    private Context appContext;

    public static String appKey;

    public static Integer iconRes = null;

    public static Integer titleRes = null;

    public static String lockClassName;

    private static LockerManager instance = null;

    public String configUrl;

    ILockerCallBack callBack;

    public static LockerManager getInstance() {
        synchronized (LockerManager.class) {
            if (instance == null) {
                instance = new LockerManager();
            }
        }
        return instance;
    }

    /**
     * The static fields are set before initContext, so they are in place when LockManager is
     * created and starts LockerService. The app key is also saved as the join package name in
     * preferences.
     */
    public void init(Context context, String appKey, Integer title, Integer icon, String className, Class clz, String configurl, ILockerCallBack callback) {
        LockerManager.iconRes = icon;
        LockerManager.titleRes = title;
        LockerManager.lockActivityClass = clz;
        LockerManager.lockClassName = className;
        LockerManager.appKey = appKey;
        this.callBack = callback;
        initContext(context);
        this.configUrl = configurl;

        PreferenceManager.getInstance().setJoinPkgName(LockerManager.appKey);
    }

    public Context getContext() {
        return appContext;
    }

    private void initContext(Context context) {
        appContext = context.getApplicationContext();
        LockManager.getInstance(appContext);
        onInit();
    }

    private void onInit() {
    }

    /**
     * Any mode other than SCREEN_OFF drops temporary unlocks at once; LockManager must already
     * exist. The mode is saved by ordinal, so reordering RelockMode changes what stored values
     * mean.
     */
    public static void setRelockMode(PreferenceManager.RelockMode mode) {
        if(mode != PreferenceManager.RelockMode.SCREEN_OFF) {
            LockManager.getInstanceIfCreated().clearTemp();
        }
        PreferenceManager.getInstance().putInt("RE_LOCK_MODE", mode.ordinal());
    }

    public String getConfigUrl() {
        // Appends the config version as one more query parameter, so configUrl must already
        // contain a query: "base?k=1" with version 3 gives "base?k=1&file_ver=3".
        String configUrl = this.configUrl + "&file_ver=" +
                LockerConfig.getConfig(appContext).getVersion();
        AppLog.log("applockercofnigUrl:" + configUrl);
        return configUrl;
    }

    public void notifyAppEnter() {
        if(callBack!=null) {
            callBack.onAppEnter();
        }
    }

    /**
     * An exit is reported only for packages LockManager knows and only when a callback is set; an
     * empty name is just logged.
     */
    public void notifyAppExit(String currentLockApp) {
        if (TextUtils.isEmpty(currentLockApp)) {
            AppLog.log("PushManager:正在运行包名空 " + currentLockApp);
        } else {
            AppInfo info = LockManager.getInstanceIfCreated().getAppInfo(currentLockApp);
            if (info != null && callBack != null) {
                callBack.onAppExit(info);
            }
        }
    }
}
