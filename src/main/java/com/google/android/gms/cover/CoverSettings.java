package com.google.android.gms.cover;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldador.security.MyApp;
import com.google.android.gms.cover.config.CoverConfig;

/**
 * The user's cover switch, kept in SharedPreferences. Until set it follows CoverConfig's
 * coverEnabled default (on).
 */
public class CoverSettings {
    private static final String PREFS_NAME = "coversdk_settings";
    private static final String KEY_ENABLED = "cover_enabled";

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, new CoverConfig().isCoverEnabled());
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
