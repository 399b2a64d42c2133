package com.common.lib.util;

/**
 * Replacement for the outside utility library's second string helper (the same job as StringUtils).
 */
public class StringUtil {
    public static String valueOf(int value) {
        return StringUtils.valueOf(value);
    }
}
