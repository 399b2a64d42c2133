package mobi.caldador.booster.util;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the rule file: AES-128/CBC/PKCS5, the 16-byte IV first, then the data.
 * tools/cleanrule.sh makes the file with the same key.
 */
public class FileAES {
    private static final String KEY = "6a756e6b72756c65732d6b65792d3031";

    public static byte[] getKey() {
        byte[] key = new byte[KEY.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(KEY.substring(i * 2, i * 2 + 2), 16);
        }
        return key;
    }

    public static void decrypt(byte[] key, InputStream in, OutputStream out) throws Exception {
        try {
            byte[] iv = new byte[16];
            int read = 0;
            while (read < iv.length) {
                int n = in.read(iv, read, iv.length - read);
                if (n < 0) {
                    throw new java.io.EOFException("no IV");
                }
                read += n;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            CipherOutputStream cos = new CipherOutputStream(out, cipher);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                cos.write(buffer, 0, n);
            }
            cos.close();
        } finally {
            in.close();
            out.close();
        }
    }
}
