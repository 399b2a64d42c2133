package com.caldador.security.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

    /** Makes sure the app's launcher entry is enabled, so its icon shows. */
    public static void showLauncherIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component != null && pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
