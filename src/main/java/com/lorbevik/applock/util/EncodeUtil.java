package com.lorbevik.applock.util;

import android.text.TextUtils;

import com.lorbevik.applock.mgr.PreferenceManager;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * One-way encoding of the password and the security answer (PBKDF2 with the install's random
 * salt, hex). The empty text stays empty, so that storing it clears a password.
 */
public class EncodeUtil {
    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(text.toCharArray(),
                    PreferenceManager.getInstance().getHashSalt().getBytes("UTF-8"), 10000, 256);
            byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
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
