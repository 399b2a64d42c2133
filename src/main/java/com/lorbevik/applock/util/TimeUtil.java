package com.lorbevik.applock.util;

public class TimeUtil {
    /**
     * Milliseconds from time until now.
     */
    public static long elapsedSince(long time) {
        return System.currentTimeMillis() - time;
    }
}
