package com.google.android.gms.fc.sdk.gift;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.fc.core.common.io.StreamUtils;
import com.google.android.gms.fc.core.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fetches the gift animation pack (a zip) and unpacks it into files/res/gift in place of the
 * previous pack.
 */
public class DownloadGiftTask extends AsyncTask<Void, Void, Boolean> {
    private final Context mContext;
    private final String url;

    public DownloadGiftTask(Context context, String url) {
        this.mContext = context.getApplicationContext();
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File dir = new File(new File(mContext.getFilesDir(), "res"), "gift");
        File tmp = new File(dir.getParentFile(), "gift.tmp");
        deleteAll(tmp);
        tmp.mkdirs();
        ZipInputStream input = null;
        try {
            input = new ZipInputStream(new URL(url).openStream());
            String base = tmp.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            while ((entry = input.getNextEntry()) != null) {
                File target = new File(tmp, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Invalid entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream output = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        output.write(buffer, 0, n);
                    }
                } finally {
                    StreamUtils.closeQuietly(output);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            deleteAll(tmp);
            return false;
        } finally {
            StreamUtils.closeQuietly(input);
        }
        deleteAll(dir);
        if (!tmp.renameTo(dir)) {
            deleteAll(tmp);
            return false;
        }
        Logger.debug("%s gift pack ready", url);
        return true;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
