package com.common.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Replacement for the outside utility library's date helper.
 */
public class DateUtils {
    /** Whole days from a "yyyy-MM-dd" date to today; 0 for no date. */
    public static long daysSince(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            long then = format.parse(date).getTime();
            long today = format.parse(format.format(new java.util.Date())).getTime();
            return (today - then) / (24L * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
