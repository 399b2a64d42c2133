package com.common.lib.prefs;

import android.content.Context;

/**
 * Replacement for the outside utility library's preference helper (its "prefs" copy): the same
 * preference file as com.common.lib.util.SharedPrefUtil.
 */
public class SharedPrefUtil extends com.common.lib.util.SharedPrefUtil {
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }
}
