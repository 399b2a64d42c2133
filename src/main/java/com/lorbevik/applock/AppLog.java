package com.lorbevik.applock;

import android.util.Log;

/**
 * Debug log of the app lock part.
 */
public class AppLog {
    private static final String TAG = "AppLock";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
