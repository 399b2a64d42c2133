package com.common.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Replacement for the outside utility library's app info: the package's version name and its
 * channel, read from the manifest meta-data "channel" ("default" without one); the device id is
 * ANDROID_ID.
 */
public class AppInfo {
    private static AppInfo instance;
    private final Context context;

    private AppInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    public static AppInfo get(Context context) {
        return getInstance(context);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public int getPackageVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannel() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("channel") != null) {
                return String.valueOf(meta.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "default";
    }
}
