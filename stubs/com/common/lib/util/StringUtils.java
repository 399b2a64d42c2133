package com.common.lib.util;

/**
 * Replacement for the outside utility library's string helper.
 */
public class StringUtils {
    public static String valueOf(long value) {
        return String.valueOf(value);
    }
}
