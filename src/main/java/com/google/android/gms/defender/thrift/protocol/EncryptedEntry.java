/*
 * Holds a string value with a type and size, where the value may be ciphertext written as hex
 * text. getValue returns the value as it is when no shared decryptor is set; otherwise it decrypts
 * the value once through HexDecryptor and caches the plain text.
 */
package com.google.android.gms.defender.thrift.protocol;

import javax.crypto.Cipher;

/**
 * Entry whose value may be hex-encoded ciphertext, decrypted lazily on access.
 */
public class EncryptedEntry
{
    public String value = "";
    public byte type = 0;
    public short size = 0;
    private String decryptedValue = null;
    /**
     * Decodes hex text into bytes, runs them through the cipher's doFinal, and reads the result as
     * UTF-8; the cipher must already be initialized for decryption.
     */
    static class HexDecryptor
    {
        Cipher cipher;
        public static int hexDigitValue(char c)
        {
            if (c >= 'a' && c <= 'f')
            {
                return (10 + (c - 'a'));
            }
            if (c >= 'A' && c <= 'F')
            {
                return (10 + (c - 'A'));
            }
            if (c >= '0' && c <= '9')
            {
                return (c - '0');
            }
            throw new IllegalArgumentException("must be hex!");
        }
        public static byte[] hexToBytes(String str)
        {
            byte[] ret = null;
            if (str != null)
            {
                // Each byte needs two digits, so text such as abc is rejected.
                if (str.length() % 2 != 0)
                {
                    throw new IllegalArgumentException("length must be even!");
                }
                ret = new byte[str.length() / 2];
                for (int i = 0; i < ret.length; i++)
                {
                    // The first digit is the high half of the byte: 3f gives 3 << 4 | 15 = 63.
                    ret[i] = (byte)((hexDigitValue(str.charAt(i * 2)) << 4) | hexDigitValue(str.charAt(i * 2 + 1)));
                }
            }
            return ret;
        }
        String decrypt(String hexString) throws Exception
        {
            byte[] data = hexToBytes(hexString);
            byte[] decryptedData =  cipher.doFinal(data);
            return new String(decryptedData,"utf-8");
        }
    }
    private static HexDecryptor decryptor = null;
    public EncryptedEntry()
    {
    }

    public EncryptedEntry(String value, byte type, short size)
    {
        this.value = value;
        this.type = type;
        this.size = size;
    }

    public String getValue()
    {
        if (decryptor == null)
        {
            return value;
        }
        else if (decryptedValue != null)
        {
            return decryptedValue;
        }
        else
        {
            try
            {
                // A successful result is cached. On failure the stack trace is printed, the raw
                // value is returned, and the next call tries again.
                decryptedValue = decryptor.decrypt(value);
                return decryptedValue;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return value;
    }
}
