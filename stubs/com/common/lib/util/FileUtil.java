package com.common.lib.util;

import android.os.Environment;

import java.io.File;

/**
 * Replacement for the outside utility library's file helper: the app's folder on external storage
 * and a file check.
 */
public class FileUtil {
    public static File getExternalDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), ContextHolder.getContext().getPackageName());
        dir.mkdirs();
        return dir;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
