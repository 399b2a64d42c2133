/*
 * Holds a Thrift field's name, type code and id, and can turn a hex-encoded name into plain text
 * through a javax.crypto Cipher. getName returns the stored name when the static cipher is null.
 * Otherwise it decrypts once, caches the text, and falls back to the stored name if decryption
 * fails. HexCipher turns the hex string into bytes before passing them to the cipher.
 */
package com.google.android.gms.cover.thrift.protocol;

import javax.crypto.Cipher;

/**
 * Helper class that encapsulates field metadata.
 */
public class TField {

    private static HexCipher cipher;

    public String name = "";

    public byte type = 0;

    public short id = 0;

    /**
     * Per-instance cache; a failed decrypt leaves it null, so the next getName call tries again.
     */
    private String cachedName = null;

    public TField() {
    }

    public TField(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public String getName() {
        String originName = name;

        if (cipher == null) {
            return originName;
        }

        if (cachedName != null) {
            return cachedName;
        }

        try {
            cachedName = cipher.decrypt(originName);
            return cachedName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originName;
    }

    static class HexCipher {

        Cipher cipher;

        String decrypt(String hex) throws Exception {
            byte[] source = hexToBytes(hex);
            byte[] data = cipher.doFinal(source);
            // The decrypted bytes are read as UTF-8 text.
            return new String(data, "utf-8");
        }

        /**
         * Accepts either case, e.g. 'c' and 'C' both give 12 and '7' gives 7; any other character
         * throws.
         */
        public static int hexDigitValue(char hexChar) {
            if (hexChar >= 'a' && hexChar <= 'f') {
                return (hexChar - 'a') + 10;
            } else if (hexChar >= 'A' && hexChar <= 'F') {
                return (hexChar - 'A') + 10;
            } else if (hexChar >= '0' && hexChar <= '9') {
                return hexChar - '0';
            } else {
                throw new IllegalArgumentException("must be hex!");
            }
        }

        public static byte[] hexToBytes(String hex) {
            if (hex == null) {
                return null;
            } else {
                // Each byte takes two hex digits, so an odd length cannot be split and is
                // rejected; null input returns null.
                if (hex.length() % 2 != 0) {
                    throw new IllegalArgumentException("length must be even!");
                }
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    // High digit shifted into the top four bits, e.g. "3f" gives (3 << 4) | 15 =
                    // 63.
                    bytes[i] = (byte) (
                            (hexDigitValue(hex.charAt(2 * i)) << 4)
                                    | hexDigitValue(hex.charAt(2 * i + 1)));
                }
                return bytes;
            }
        }

    }

}
