package com.google.android.gms.fc.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.fc.core.log.Logger;

/**
 * The fast-charge SDK's stored state: the user's charge switch (off until turned on) and the
 * enforce count of the last config applied.
 */
public class FastChargePref {
    private static final String PREFS_NAME = "fastcharge_pref";
    private static final String KEY_CHARGE_ENABLED = "charge_enabled";
    private static final String KEY_ENFORCE_COUNT = "enforce_count";

    private final SharedPreferences prefs;

    private FastChargePref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light handle on the shared preferences, which Android itself keeps once per process.
     */
    public static FastChargePref getInstance(Context context) {
        return new FastChargePref(context);
    }

    public boolean isChargeEnabled() {
        return prefs.getBoolean(KEY_CHARGE_ENABLED, false);
    }

    /**
     * byEnforce tells a switch by the config's enforce from one by the user.
     */
    public void setChargeEnabled(boolean enabled, boolean byEnforce) {
        Logger.info("charge enabled " + enabled + (byEnforce ? " by enforce" : " by user"));
        prefs.edit().putBoolean(KEY_CHARGE_ENABLED, enabled).apply();
    }

    public int getEnforceCount() {
        return prefs.getInt(KEY_ENFORCE_COUNT, 0);
    }

    public void setEnforceCount(int count) {
        prefs.edit().putInt(KEY_ENFORCE_COUNT, count).apply();
    }
}
