package com.common.lib.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Replacement for the outside utility library's time helper.
 */
public class TimeUtil {
    /** Milliseconds since a "yyyy-MM-dd HH:mm:ss" time; 0 for no time. */
    public static long getElapsedTime(String time) {
        try {
            return System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
