package com.common.lib.xutils.download;

import com.common.lib.xutils.exception.DbException;
import com.common.lib.xutils.exception.HttpException;
import com.common.lib.xutils.http.ResponseInfo;
import com.common.lib.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the xUtils-style library's download manager: downloads a file over
 * HttpURLConnection on a background thread and reports to the callback there.
 */
public class DownloadManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** autoResume, autoRename and the thread count of the library are not needed here. */
    public DownloadInfo createDownloadInfo(String url, String fileSavePath, boolean autoResume, boolean autoRename,
                                           int threadCount) {
        return new DownloadInfo(url, fileSavePath);
    }

    public void addNewDownload(final DownloadInfo info, final RequestCallBack<File> callBack) throws DbException {
        if (info == null || info.url == null) {
            throw new DbException("no download");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
                File file = new File(info.fileSavePath);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    long total = connection.getContentLength();
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (info.removed) {
                                callBack.onCancelled();
                                return;
                            }
                            out.write(buffer, 0, n);
                            current += n;
                            callBack.onLoading(total, current, false);
                        }
                    }
                } catch (Exception e) {
                    file.delete();
                    callBack.onFailure(new HttpException(e.toString(), e), e.toString());
                    return;
                }
                callBack.onSuccess(new ResponseInfo<File>(file));
            }
        });
    }

    /** Stops the download if it still runs; the file stays. */
    public void removeDownload(DownloadInfo info) throws DbException {
        info.removed = true;
    }
}
