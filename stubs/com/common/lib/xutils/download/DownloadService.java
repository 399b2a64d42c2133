package com.common.lib.xutils.download;

import android.content.Context;

/**
 * Replacement for the xUtils-style library's download service: hands out the one manager.
 */
public class DownloadService {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
