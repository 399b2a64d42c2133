package com.common.lib.utils;

import android.content.Context;

/**
 * Replacement for the outside utility library's preference helper (its "utils" copy): the same
 * preference file as com.common.lib.util.SharedPrefUtil, with booleans.
 */
public class SharedPrefUtil extends com.common.lib.util.SharedPrefUtil {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
