package com.lorbevik.applock.util;

import android.content.Context;

/**
 * Check times of the config downloads, in SharedPrefUtil's file.
 */
public class Prefs {
    public static void putLong(Context context, String key, long value) {
        SharedPrefUtil.prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return SharedPrefUtil.getLong(context, key);
    }
}
