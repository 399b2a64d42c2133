package com.caldador.security.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Device facts the screens need.
 */
public class DeviceUtils {

    /**
     * The ISO code of the language the app shows ("en", "el", ...).
     */
    public static String getLanguage(Context context) {
        return LocaleUtils.getLocale(context).getLanguage();
    }

    /** Whether the app may read usage stats (usage access granted). */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
