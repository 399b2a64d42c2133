package com.google.android.gms.fc.sdk.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.google.android.gms.fc.core.common.io.StreamUtils;
import com.google.android.gms.fc.core.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceDownloadTask extends AsyncTask<Void, Integer, String> {


    private long localFileLength;

    public ResourceDownloadTask(Context context, String url, @NonNull File file) {
        mContext = context;
        this.url = url;
        this.file = file;
        if (this.file.exists()) {
            localFileLength = file.length();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(ResourceDownloadTask.this.url);
            Logger.debug("get size for -" + url);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-stream");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setRequestProperty("User-Agent", "Java/Android");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Keep-Alive", "5000");
            httpURLConnection.setRequestProperty("Http-version", "HTTP/1.1");
            httpURLConnection.connect();
            if (httpURLConnection.getContentLength() == localFileLength) {
                Logger.debug("文件长度一样就认为文件没有改变，不重新下载了");
                return null;
            }
            float sizeInMB = httpURLConnection.getContentLength() / 1024f / 1024f;
            System.out.println("size of file:- " + sizeInMB);
            // download into a temporary file first, then move it into place
            File tempFile = new File(file.getAbsolutePath() + ".tmp");
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(tempFile);
            byte data[] = new byte[1024];
            long downloaded = 0L;
            int total;

            while ((total = input.read(data)) != -1) {
                downloaded += total;
                output.write(data, 0, total);
            }

            output.flush();
            output.close();
            input.close();
            tempFile.renameTo(file);
            Logger.debug("%s 资源下载成功了", file.getName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(output);
            StreamUtils.closeQuietly(input);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return null;
    }

    private final Context mContext;
    private final String url;
    private final File file;

    @Override
    protected void onPostExecute(String url) {
        super.onPostExecute(url);
    }
}
