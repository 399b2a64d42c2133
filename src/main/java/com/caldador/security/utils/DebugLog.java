package com.caldador.security.utils;

import android.util.Log;

public class DebugLog {

    private static boolean debugEnabled = true;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void log(String msg) {
        if (debugEnabled) {
            Log.d("AVLSDK", msg);
        }
    }
}
