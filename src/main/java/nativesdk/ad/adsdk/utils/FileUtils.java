package nativesdk.ad.adsdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Replaces the file's content with data in UTF-8, making its folder if needed.
     */
    public static void writeToFile(String path, String data) throws IOException {
        File file = new File(path);
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
