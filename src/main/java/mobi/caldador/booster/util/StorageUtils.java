package mobi.caldador.booster.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Storage and memory sizes, in bytes.
 */
public class StorageUtils {
    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * MemTotal from /proc/meminfo; 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
