package com.common.lib.xutils.download;

/**
 * Replacement for the xUtils-style library's download record: where from, where to.
 */
public class DownloadInfo {
    final String url;
    final String fileSavePath;
    volatile boolean removed;

    DownloadInfo(String url, String fileSavePath) {
        this.url = url;
        this.fileSavePath = fileSavePath;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }
}
