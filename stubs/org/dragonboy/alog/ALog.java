package org.dragonboy.alog;

import android.util.Log;

/**
 * Stand-in for the outside logging library: writes to android.util.Log. The level is the
 * caller's own grading and is kept in the line.
 */
public class ALog {
    public static void d(String tag, int level, String msg) {
        Log.d(tag, "[" + level + "] " + msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, "[" + level + "] " + msg);
    }
}
