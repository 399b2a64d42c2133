package com.common.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Replacement for the outside utility library's app helper.
 */
public class AppUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
