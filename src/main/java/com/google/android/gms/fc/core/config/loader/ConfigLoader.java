package com.google.android.gms.fc.core.config.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.fc.core.common.io.StreamUtils;
import com.google.android.gms.fc.core.log.Logger;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a JSON config of type T with Gson: first the copy saved in private storage by an update,
 * then the bundled asset of the same name, then the default bean. checkUpdate fetches the config
 * from its update URL and takes it only when its version is newer.
 */
public abstract class ConfigLoader<T extends RemoteConfig> {
    private final Context appContext;
    private final T defaultConfig;
    private final String fileName;
    private final Object lock = new Object();
    private volatile T config;

    public ConfigLoader(Context context, T defaultConfig, String fileName) {
        this.appContext = context.getApplicationContext();
        this.defaultConfig = defaultConfig;
        this.fileName = fileName;
    }

    public abstract void onLoaded(T config);

    public abstract void onUpdated(T config);

    /**
     * Loads at once if nothing is loaded yet.
     */
    public T getConfig() {
        if (config == null) {
            load();
        }
        return config;
    }

    public void load() {
        config = readStored();
        onLoaded(config);
    }

    /**
     * Reads the stored config again, e.g. after another process saved an update.
     */
    public void refresh() {
        config = readStored();
        onUpdated(config);
    }

    /**
     * Asks the config server for this config, sending the SDK's version and the current config
     * version. Blocks on the network, so it is called off the main thread.
     */
    public void checkUpdate(Context context, int sdkVersionCode, String sdkVersionName) {
        T current = getConfig();
        String updateUrl = current.getUpdateUrl();
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        String url = Uri.parse(updateUrl).buildUpon()
                .appendQueryParameter("sdk_version", String.valueOf(sdkVersionCode))
                .appendQueryParameter("sdk_version_name", sdkVersionName)
                .appendQueryParameter("config_version", String.valueOf(current.getVersion()))
                .appendQueryParameter("pkg", context.getPackageName())
                .build().toString();
        String json = fetch(url);
        T remote = parse(json);
        if (remote != null && remote.getVersion() > current.getVersion()) {
            save(json);
            config = remote;
            onUpdated(remote);
        } else {
            Logger.debug("no newer config at %s", url);
        }
    }

    private T readStored() {
        T stored = null;
        synchronized (lock) {
            try {
                stored = parse(new InputStreamReader(appContext.openFileInput(fileName), "UTF-8"));
            } catch (Exception e) {
                // no update saved yet
            }
        }
        if (stored == null) {
            try {
                stored = parse(new InputStreamReader(appContext.getAssets().open(fileName), "UTF-8"));
            } catch (Exception e) {
                Logger.error("no " + fileName + " in assets");
            }
        }
        return stored != null ? stored : defaultConfig;
    }

    @SuppressWarnings("unchecked")
    private T parse(Reader reader) {
        try {
            return (T) new Gson().fromJson(reader, defaultConfig.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String json) {
        try {
            return json == null ? null : (T) new Gson().fromJson(json, defaultConfig.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String fetch(String url) {
        InputStream input = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }

    private void save(String json) {
        synchronized (lock) {
            FileOutputStream output = null;
            try {
                output = appContext.openFileOutput(fileName, Context.MODE_PRIVATE);
                output.write(json.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(output);
            }
        }
    }
}
