package com.lorbevik.applock.util;

import android.content.Context;

/**
 * Values of the lock screen, in SharedPrefUtil's file.
 */
public class OutLockerPrefs {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SharedPrefUtil.prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefUtil.prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPrefUtil.prefs(context).edit().putLong(key, value).apply();
    }
}
