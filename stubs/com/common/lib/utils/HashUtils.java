package com.common.lib.utils;

/**
 * Replacement for the outside utility library's hash helper (its "utils" copy): digest() is the
 * MD5 of the text in hex.
 */
public class HashUtils extends com.common.lib.util.HashUtils {
    public static String digest(String text) {
        return new String(encode(hash(text)));
    }
}
