package com.google.android.gms.cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldador.security.MyApp;
import com.google.android.gms.cleaner.config.CleanerConfig;

/**
 * The user's auto-clean settings, kept in SharedPreferences. Until set they follow the defaults of
 * CleanerConfig (function on, threshold 70).
 */
public class CleanerSettings {
    private static final String PREFS_NAME = "cleanersdk_settings";
    private static final String KEY_AUTO_CLEAN = "auto_clean";
    private static final String KEY_MEMORY_THRESHOLD = "memory_threshold";

    private static final CleanerConfig DEFAULTS = new CleanerConfig();

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isAutoClean() {
        return prefs().getBoolean(KEY_AUTO_CLEAN, DEFAULTS.getFunctionOpen());
    }

    public static void setAutoClean(boolean autoClean) {
        prefs().edit().putBoolean(KEY_AUTO_CLEAN, autoClean).apply();
    }

    public static int getMemoryThreshold() {
        return prefs().getInt(KEY_MEMORY_THRESHOLD, DEFAULTS.getDefaultMemoryThreshold());
    }

    public static void setMemoryThreshold(int threshold) {
        prefs().edit().putInt(KEY_MEMORY_THRESHOLD, threshold).apply();
    }
}
