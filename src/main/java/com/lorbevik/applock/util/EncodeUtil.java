package com.lorbevik.applock.util;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * One-way encoding of the password and the security answer (SHA-256, hex). The empty text stays
 * empty, so that storing it clears a password.
 */
public class EncodeUtil {
    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
