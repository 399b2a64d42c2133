package localserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cloud virus check of the local server. The request body is "iv + base64(AES)" of
 * {"device_id":..,"data":[{"packageName":..,"MD5":..,"size":..}]}, as the app's CloudScanApi and
 * NetworkHelper make it; the answer {"code":0,"msg":"ok","data":[{"appId","md5","security_level",
 * "score","virusName","category"}]} goes back the same way. The list file holds one app a line:
 * package, MD5 or *, level, score, virus name, category (tab-separated; # starts a comment).
 * Apps not in the list are answered "unknown".
 */
class VirusCheck {
    private static final String SALT = "REPLACE_WITH_KEY_SALT";

    static String answer(File list, String request) throws IOException {
        try {
            return answerApps(list, request);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static String answerApps(File list, String request) throws IOException, GeneralSecurityException {
        String json = crypt(Cipher.DECRYPT_MODE, request.substring(0, 8), request.substring(8));
        StringBuilder data = new StringBuilder();
        Matcher app = Pattern.compile("\\{[^{}]*\\}").matcher(json.substring(json.indexOf("\"data\"")));
        while (app.find()) {
            String pkg = field(app.group(), "packageName");
            String md5 = field(app.group(), "MD5");
            String[] row = lookUp(list, pkg, md5);
            data.append(data.length() == 0 ? "" : ",").append("{\"appId\":\"").append(pkg)
                    .append("\",\"md5\":\"").append(md5).append("\",\"security_level\":\"").append(row[2])
                    .append("\",\"score\":").append(row[3]).append(",\"virusName\":\"").append(row[4])
                    .append("\",\"category\":\"").append(row[5]).append("\"}");
        }
        String iv = Long.toString(Math.abs(new SecureRandom().nextLong()) % 100000000L + 100000000L).substring(1);
        return iv + crypt(Cipher.ENCRYPT_MODE, iv, "{\"code\":0,\"msg\":\"ok\",\"data\":[" + data + "]}");
    }

    private static String[] lookUp(File list, String pkg, String md5) throws IOException {
        for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (!line.startsWith("#") && row.length >= 6 && row[0].equals(pkg)
                    && (row[1].equals("*") || row[1].equalsIgnoreCase(md5))) {
                return row;
            }
        }
        return new String[]{pkg, md5, "unknown", "0", "", ""};
    }

    private static String field(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(object);
        return m.find() ? m.group(1) : "";
    }

    /** AES/CBC, zero IV, the key the hex MD5 of iv + salt, as the app's AesCipher and HashUtils. */
    private static String crypt(int mode, String iv, String text) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((iv + SALT).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hex.toString().getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(new byte[16]));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
