package mobi.caldador.booster.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts one entry of a zip into the app's files folder.
 */
public class ZipUtils {
    /**
     * Returns the extracted file, or null when the entry is missing or the zip cannot be read.
     */
    public static File unzip(Context context, File zip, String entryName) {
        ZipFile zipFile = null;
        OutputStream os = null;
        try {
            zipFile = new ZipFile(zip);
            ZipEntry entry = zipFile.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            File out = context.getFileStreamPath(new File(entryName).getName());
            InputStream in = zipFile.getInputStream(entry);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            os.close();
            in.close();
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
