package com.caldador.security.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding加密的类
 */
public class AesCipher {
    private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[]{
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00
    });
    public static String encrypt(final String text, final byte[] secret) {
        try {
            return encryptBytes(text.getBytes("UTF-8"), secret);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static String encryptBytes(final byte[] originalBytes, final byte[] secret) {
        try {

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ZERO_IV);
            byte[] result = cipher.doFinal(originalBytes);
            byte[] base64Bytes = Base64.encode(result, Base64.NO_WRAP);
            return new String(base64Bytes, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String decrypt(final String encodedText, final byte[] secret) {
        try {

            return decryptBytes(encodedText.getBytes("UTF-8"), secret);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static String decryptBytes(final byte[] encodedText, final byte[] secret) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");
            byte[] decoded = Base64.decode(encodedText, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ZERO_IV);
            byte[] result = cipher.doFinal(decoded);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
