package com.common.lib.util;

import android.util.Log;

/**
 * Replacement for the outside utility library's log helper, over android.util.Log.
 */
public class CommonLog {
    public static void log(String msg) {
        Log.d("CommonLog", msg);
    }
}
