package com.lorbevik.applock.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.mgr.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayUtils2 {

    /**
     * Usage access exists from Android 5 on, where the system has a screen to grant it.
     */
    public static boolean isUsageAccessSupported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isUsageAccessGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * True when the lock can see the app in front (usage access granted or not needed) and, from
     * Android 6, may draw its overlay.
     */
    public static boolean isPermissionGranted(Context context) {
        return (!isUsageAccessSupported(context) || isUsageAccessGranted(context))
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getInstance().isLockStatus() && isPermissionGranted(context);
    }

    /**
     * A hint over the system's usage access screen.
     */
    public static void showUsageGuide(Context context) {
        Toast.makeText(context, ResourceIds.StringIds.locker_usage_guide_hint, Toast.LENGTH_LONG).show();
    }

    public static int mapAppType(String appType) {
        try {
            return TextUtils.isEmpty(appType) ? 0 : Integer.parseInt(appType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The app in front, or this app when it cannot be seen.
     */
    public static String getTopPackage(Context context) {
        String pkg = RunningAppHelper.getForegroundPackage(context);
        return TextUtils.isEmpty(pkg) ? context.getPackageName() : pkg;
    }

    public static String getWeekday(Context context) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public static boolean verifyPassword(String input) {
        String stored = PreferenceManager.getInstance().getPassword();
        return !TextUtils.isEmpty(stored) && stored.equals(EncodeUtil.encode(input));
    }
}
