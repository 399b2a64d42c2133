package com.lorbevik.applock.net.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.task.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a Gson config bean: the private file (the last download) or, with the door open, the file
 * in the app's external files folder; then the asset of the same name; then the default bean.
 * downloadConfig fetches LockerManager's config address and keeps a newer version.
 */
public abstract class ConfigLoader<T> {
    private final Context appContext;
    private final T defaultBean;
    private final String fileName;
    private volatile boolean doorOpened = false;
    private volatile T config;
    private final Object lock = new Object();

    public ConfigLoader(Context context, T defaultBean, String fileName) {
        this.appContext = context.getApplicationContext();
        this.defaultBean = defaultBean;
        this.fileName = fileName;
        loadConfig();
    }

    public abstract void onConfigChanged(T config, boolean network);

    public void openDoor() {
        doorOpened = true;
        loadConfig();
    }

    public void closeDoor() {
        doorOpened = false;
        loadConfig();
    }

    public T getConfig() {
        return config;
    }

    private void loadConfig() {
        T bean = null;
        try {
            File file = doorOpened ? new File(appContext.getExternalFilesDir(null), fileName)
                    : new File(appContext.getFilesDir(), fileName);
            synchronized (lock) {
                if (file.isFile()) {
                    bean = parse(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                }
            }
        } catch (Exception e) {
            AppLog.log("config file: " + e);
        }
        if (bean == null) {
            try {
                bean = parse(new InputStreamReader(appContext.getAssets().open(fileName), "UTF-8"));
            } catch (Exception e) {
                AppLog.log("config asset: " + e);
            }
        }
        config = bean != null ? bean : defaultBean;
        onConfigChanged(config, false);
    }

    @SuppressWarnings("unchecked")
    private T parse(Reader reader) throws Exception {
        try {
            return (T) new Gson().fromJson(reader, defaultBean.getClass());
        } finally {
            reader.close();
        }
    }

    public void downloadConfig() {
        TaskRunner.named("config_download").execute(new Runnable() {
            @Override
            public void run() {
                String url = LockerManager.getInstance().getConfigUrl();
                String json = fetch(url);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    T bean = (T) new Gson().fromJson(json, defaultBean.getClass());
                    if (bean != null && version(bean) > version(config)) {
                        synchronized (lock) {
                            FileOutputStream out = new FileOutputStream(new File(appContext.getFilesDir(), fileName));
                            out.write(json.getBytes("UTF-8"));
                            out.close();
                        }
                        config = bean;
                        onConfigChanged(bean, true);
                    }
                } catch (Exception e) {
                    AppLog.log("config download: " + e);
                }
            }
        });
    }

    private static long version(Object bean) {
        try {
            return ((Number) bean.getClass().getMethod("getVersion").invoke(bean)).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fetch(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            AppLog.log("config fetch: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
