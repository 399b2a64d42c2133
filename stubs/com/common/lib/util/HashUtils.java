package com.common.lib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Replacement for the outside utility library's hash helper: hash() is the MD5 of the UTF-8 text,
 * encode() its lower-case hex digits as bytes (32 bytes, an AES-256 key).
 */
public class HashUtils {
    public static byte[] hash(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encode(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().getBytes();
    }
}
