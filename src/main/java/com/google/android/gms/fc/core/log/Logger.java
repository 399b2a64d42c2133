package com.google.android.gms.fc.core.log;

import android.util.Log;

/**
 * The fast-charge SDK's log, over android.util.Log. With arguments the message is a
 * String.format pattern ("%s"); without, it is logged as it stands.
 */
public class Logger {
    private static final String TAG = "FastCharge";

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
