package com.common.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Replacement for the outside utility library's environment helper: the test-mode switch (a
 * preference, off unless set) and the package's version code.
 */
public class AppEnv {
    private static AppEnv instance;
    private final Context context;

    private AppEnv(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppEnv getInstance(Context context) {
        if (instance == null) {
            instance = new AppEnv(context);
        }
        return instance;
    }

    public static boolean isTestMode(Context context) {
        return SharedPrefUtil.getInt(context, "APP_TEST_MODE", 0) == 1;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
