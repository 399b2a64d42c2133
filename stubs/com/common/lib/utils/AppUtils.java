package com.common.lib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Replacement for the outside utility library's app helpers.
 */
public class AppUtils {
    public static boolean isInstalled(Context context, String packageName) {
        return getVersionCode(context, packageName) >= 0;
    }

    /** Same as isInstalled (the scan result page's name). */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** -1 if not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
