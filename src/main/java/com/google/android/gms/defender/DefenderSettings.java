package com.google.android.gms.defender;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldador.security.MyApp;
import com.google.android.gms.defender.config.DomainConfig;

/**
 * The user's power-limit settings, kept in SharedPreferences. Until set they follow the defaults
 * of DomainConfig (power limit on, threshold mode off, threshold 50).
 */
public class DefenderSettings
{
    private static final String PREFS_NAME = "defendersdk_settings";
    private static final String KEY_POWER_LIMIT = "power_limit_enable";
    private static final String KEY_POWER_LIMIT_THRESHOLD_ENABLE = "power_limit_threshold_enable";
    private static final String KEY_POWER_LIMIT_THRESHOLD = "power_limit_threshold";

    private static final DomainConfig DEFAULTS = new DomainConfig();

    private static SharedPreferences prefs()
    {
        return MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPowerLimitEnabled()
    {
        return prefs().getBoolean(KEY_POWER_LIMIT, DEFAULTS.isPowerLimitEnable());
    }

    public static void setPowerLimitEnabled(boolean enabled)
    {
        prefs().edit().putBoolean(KEY_POWER_LIMIT, enabled).apply();
    }

    public static boolean isPowerLimitThresholdEnabled()
    {
        return prefs().getBoolean(KEY_POWER_LIMIT_THRESHOLD_ENABLE, DEFAULTS.isPowerLimitThresholdEnable());
    }

    public static void setPowerLimitThresholdEnabled(boolean enabled)
    {
        prefs().edit().putBoolean(KEY_POWER_LIMIT_THRESHOLD_ENABLE, enabled).apply();
    }

    public static int getPowerLimitThreshold()
    {
        return prefs().getInt(KEY_POWER_LIMIT_THRESHOLD, DEFAULTS.getPowerLimitThreshold());
    }

    public static void setPowerLimitThreshold(int threshold)
    {
        prefs().edit().putInt(KEY_POWER_LIMIT_THRESHOLD, threshold).apply();
    }
}
