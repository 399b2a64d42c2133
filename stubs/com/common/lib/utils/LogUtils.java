package com.common.lib.utils;

import android.util.Log;

/**
 * Replacement for the outside utility library's logger: android.util.Log.
 */
public class LogUtils {
    public static void log(String msg) {
        Log.d("LogUtils", msg);
    }

    public static void d(String msg) {
        Log.d("LogUtils", msg);
    }
}
