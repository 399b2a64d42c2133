package com.common.lib.utils;

import java.io.File;

import com.common.lib.util.FileUtil;

/**
 * Replacement for the outside utility library's storage helper; FileUtil does the work.
 */
public class StorageUtils {
    public static File getExternalDir() {
        return FileUtil.getExternalDir();
    }
}
