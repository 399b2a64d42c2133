package org.norralor.notiaggregatelib.util;

import android.util.Log;

/**
 * Debug log of the notification cleaner, written only while DEBUG is set.
 */
public class LogUtil {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
