package com.caldador.security.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    public static String prefFileName = "avl_lib_pref_utils";

    public static boolean putPref(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getPref(Context context, String key) {
        return getPrefOrDefault(context, key, null);
    }

    public static String getPrefOrDefault(Context context, String key, String _default) {
        SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        return prefs.getString(key, _default);
    }
}
