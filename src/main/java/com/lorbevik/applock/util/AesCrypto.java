/*
 * Decrypts Base64 text into a UTF-8 string using AES in CBC mode with PKCS5 padding, the caller's
 * key and a fixed IV shared by every call. decrypt turns the text into bytes, and decryptBytes
 * Base64-decodes them without line wrapping, decrypts them and decodes the plaintext.
 */
package com.lorbevik.applock.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final IvParameterSpec iv = new IvParameterSpec(new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    });


    public static String decrypt(String encryptedBase64, final byte[] key) {
        try {
            byte[] base64Bytes = encryptedBase64.getBytes("UTF-8");
            return decryptBytes(base64Bytes, key);
        } catch (Exception e) {
            // Any failure, such as a bad key length, malformed Base64 or bad padding, surfaces as
            // a RuntimeException carrying only the original message.
            throw new RuntimeException(e.getMessage());
        }
    }


    private static String decryptBytes(byte[] encryptedBase64, final byte[] secretKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey, "AES");

            byte[] encryptBytes = Base64.decode(encryptedBase64, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] data = cipher.doFinal(encryptBytes);

            return new String(data, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

}
