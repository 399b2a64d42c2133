package com.caldador.security.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.settings.SettingsPrefs;
import com.google.android.gms.fc.sdk.FastCharge;

import java.io.File;
import java.util.List;
import java.util.Locale;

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

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long bytes) {
        int i = 0;
        double value = bytes;
        while (value >= 1024 && i < UNITS.length - 1) {
            value /= 1024;
            i++;
        }
        return i;
    }

    /** The number part of a size in its unit, e.g. "12.3" for 12.3 MB; see {@link #getSizeUnit}. */
    public static String formatSizeNumber(long bytes) {
        int i = unitIndex(bytes);
        double value = bytes / Math.pow(1024, i);
        return i == 0 ? String.valueOf(bytes) : String.format(Locale.US, "%.1f", value);
    }

    public static String getSizeUnit(long bytes) {
        return UNITS[unitIndex(bytes)];
    }

    public static String formatSizeWithUnit(long bytes) {
        return formatSizeNumber(bytes) + " " + getSizeUnit(bytes);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A hint shown over the app's settings: where to allow the storage. */
    public static void showStorageGuide() {
        Toast.makeText(MyApp.getAppContext(), R.string.storage_guide, Toast.LENGTH_LONG).show();
    }

    /** A hint shown over the usage-access settings: switch this app on. */
    public static void showUsageGuide() {
        Toast.makeText(MyApp.getAppContext(), R.string.usage_guide, Toast.LENGTH_LONG).show();
    }

    /** Whether the system has usage stats of the last day for the app to read. */
    public static boolean hasUsageStatsData(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        return usm != null && !usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600 * 1000L, now).isEmpty();
    }

    /** The usage-access guide (the app-lock card) is due while usage access is missing. */
    public static boolean shouldShowUsageGuide(Context context) {
        return !hasUsageStatsPermission(context);
    }

    /** The fast-charge guide dialog is due while fast charge is off and its interval has passed. */
    public static boolean shouldShowFastChargeGuide(Context context) {
        SettingsPrefs prefs = SettingsPrefs.getInstance();
        return FastCharge.isMainSwitchEnable(context) && !FastCharge.isUserSwitchEnable(context)
                && System.currentTimeMillis() - prefs.getFastChargerDialogLastShowTime() >= prefs.getFastChargerDialogShowIntervalTime();
    }

    /** ON while the fast-charge guide dialog is still due (its card then comes later), else OFF. */
    public static int getGuideShowState() {
        return shouldShowFastChargeGuide(MyApp.getAppContext()) ? SettingsPrefs.ModeFlags.ON : SettingsPrefs.ModeFlags.OFF;
    }

    public static void updateFastChargeTime() {
        SettingsPrefs.getInstance().setFastChargerDialogLastShowTime(System.currentTimeMillis());
    }

    /** Shares the image at filePath with the message, through the system's chooser. */
    public static void shareImage(Context context, String filePath, String message, String title, String subject, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".share", new File(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Makes sure the app's launcher entry is enabled, so its icon shows. */
    public static void showLauncherIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(main, PackageManager.GET_DISABLED_COMPONENTS);
            if (found != null && !found.isEmpty()) {
                component = new ComponentName(context.getPackageName(), found.get(0).activityInfo.name);
            }
        }
        if (component != null && pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
