package com.lorbevik.applock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app lock's own prefs file. OutLockerPrefs and Prefs write to the same file, so what they
 * store is read here.
 */
public class SharedPrefUtil {
    static final String FILE_NAME = "applock_prefs";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }
}
