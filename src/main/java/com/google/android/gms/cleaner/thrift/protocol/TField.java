/*
 * Holds one Thrift field's name, type code and numeric id for protocol reads and writes. getName
 * returns the stored name directly while the shared static decryptor is null; once one is present,
 * it decrypts the hex-encoded name on first call, caches the result per instance, and falls back
 * to the raw name if decryption throws.
 */
package com.google.android.gms.cleaner.thrift.protocol;

import javax.crypto.Cipher;

/**
 * Helper class that encapsulates field metadata.
 */
public class TField {
    public TField() {
    }

    public TField(String n, byte t, short i) {
        this.name = n;
        this.type = t;
        this.id = i;
    }

    public String name = "";
    public byte type = 0;
    public short id = 0;

    private static HexCipher decryptor;
    private String decryptedName = null;

    public String getName() {
        String name = null;
        if (decryptor == null) {
            name = this.name;
        } else {
            if (decryptedName != null) {
                name = decryptedName;
            } else {
                try {
                    // A failed decryption is not cached, so each later call tries again.
                    decryptedName = decryptor.decrypt(this.name);
                    name = decryptedName;
                } catch (Exception e) {
                    e.printStackTrace();
                    name = this.name;
                }
            }
        }
        return name;
    }

    static class HexCipher {
        Cipher cipher;

        String decrypt(String ciphertext) throws Exception {
            byte[] cbtext = hexToBytes(ciphertext);
            byte[] buffer = cipher.doFinal(cbtext);
            return new String(buffer, "utf-8");
        }

        public static int hexDigitValue(final char c) {
            if ('a' <= c && c <= 'f') {
                return (int) (c - 'a') + 10;
            } else if ('A' <= c && c <= 'F') {
                return (int) (c - 'A') + 10;
            } else if ('0' <= c && c <= '9') {
                return (int) (c - '0');
            }
            throw new IllegalArgumentException("must be hex!");
        }

        /**
         * Each pair of hex digits becomes one byte, high nibble first; for example "1f" gives (1
         * << 4) | 15 = 31. Null input returns null, while an odd length or a non-hex character
         * throws IllegalArgumentException.
         */
        public static byte[] hexToBytes(String cbstr) {
            if (cbstr == null) {
                return null;
            }
            if (cbstr.length() % 2 != 0) {
                throw new IllegalArgumentException("length must be even!");
            }
            final byte[] rv = new byte[cbstr.length() / 2];
            for (int i = 0; i < rv.length; ++i) {
                int a = hexDigitValue(cbstr.charAt(i * 2)) << 4;
                int b = hexDigitValue(cbstr.charAt(i * 2 + 1));
                rv[i] = (byte) (a | b);
            }
            return rv;
        }
    }
}
