/*
 * Loads a JSON config bean of the subclass's type and can replace it with a newer remote copy.
 * Each load tries the app-private file first, or the external directory after switchToExternal,
 * then the bundled asset of the same name, then the supplied default bean, and always ends by
 * calling onConfigLoaded. requestUpdate builds a URL from the app config's protocol settings plus
 * cached device parameters. A valid response with a higher version replaces config, fires
 * onConfigLoaded and is written to the private file, so later internal loads start from it.
 * Private-file reads and writes share one lock.
 */
package mobi.norlevio.browserlibrary.config.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.lib.analyse.core.AnalyseManager;
import com.common.lib.util.AppInfo;
import com.common.lib.util.DeviceUtil;
import com.common.lib.util.FileUtil;
import com.google.gson.Gson;
import com.caldador.security.entity.info.BaseConfigBean;
import com.caldador.security.net.bll.BizResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.remote.RemoteConfigRequest;

import org.dragonboy.alog.ALog;

public abstract class ConfigLoader<T extends BaseConfigBean> {
    private final Context appContext;
    private final T defaultConfig;
    private final String fileName;
    /**
     * Chooses the first local source for loadConfig; false means the app-private files directory.
     */
    private final AtomicBoolean useExternalStorage = new AtomicBoolean(false);
    /**
     * Volatile so a bean assigned on one thread, such as a response callback, is visible to
     * getConfig callers on another.
     */
    private volatile T config;
    /**
     * Serialises the read, delete and write of the private file so a save cannot interleave with a
     * load of the same file.
     */
    private Object lock = new Object();
    /**
     * Static, so the query string is built once and shared by every loader in the process.
     */
    static String commonParams;

	private String buildCommonParams() {
		// Nothing is cached when a getter throws, so this returns "" and the next call tries
		// again.
		if(TextUtils.isEmpty(commonParams)) {
			try {
				StringBuilder builder = new StringBuilder();
				builder.append("bid=")
				.append(AnalyseManager.getInstance().getBid())
				.append("&lang=")
				.append(DeviceUtil.getLanguage())
				.append("&country=")
				.append(Locale.getDefault().getCountry())
				.append("&pkname=")
				.append(appContext.getPackageName())
				.append("&version=")
				.append(AppInfo.getInstance(appContext).getVersion())
				.append("&channel=")
				.append(AppInfo.getInstance(appContext).getChannel())
				.append("&os=android&apiver=")
				.append("3.3")
				.append("&resolu=")
				.append(DeviceUtil.getResolution(appContext))
				.append("&geo=")
				.append(DeviceUtil.getGeo(appContext));
				
				commonParams = builder.toString();
			} catch(Exception e) {
			}
		}
		
		return commonParams == null ? "" : commonParams;
	}
	
    /**
     * loadConfig runs inside the constructor, so onConfigLoaded fires before the subclass has
     * finished constructing and before the caller holds the loader reference.
     */
    public ConfigLoader(Context context, T defaultConfig, String fileName) {
        appContext = context.getApplicationContext();
        this.defaultConfig = defaultConfig;
        this.fileName = fileName;
        loadConfig();
    }

    public void switchToExternal() {
        useExternalStorage.set(true);
        reload();
    }

    public void switchToInternal() {
        useExternalStorage.set(false);
        reload();
    }

    public T getConfig() {
        return config;
    }

    private void reload() {
        loadConfig();
    }

    private void loadConfig() {
    	Context context = appContext;
    	String fileName = this.fileName;
    	
        // External mode never reads the private file, so a remote update saved there is ignored
        // until switchToInternal.
        if (useExternalStorage.get()) {
            if (!loadFromExternal(context, fileName)) {
                if (!loadFromAssets(context, fileName)) {
                    config = defaultConfig;
                }
            }
        } else {
            if (!loadFromInternal(context, fileName)) {
                if (!loadFromAssets(context, fileName)) {
                    config = defaultConfig;
                }
            }
        }
        // Runs even when the default bean was chosen, so subclasses also get a callback for the
        // fallback.
        onConfigLoaded(config);
    }

    /**
     * Reads the read-only packaged asset; a missing or malformed asset logs the stack trace and
     * returns false.
     */
    private boolean loadFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStreamReader inputStreamReader = null;
        boolean result = false;
        try {
            inputStreamReader = new InputStreamReader(assetManager.open(fileName), "UTF-8");
            result = parseStream(inputStreamReader, defaultConfig);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private boolean loadFromInternal(Context context, String fileName) {
        InputStreamReader inputStreamReader = null;
        boolean result = false;

        // Holding lock keeps saveToInternal from rewriting the file while it is opened and parsed
        // here.
        synchronized (lock) {
            try {
                inputStreamReader = new InputStreamReader(context.openFileInput(fileName), "UTF-8");
            } catch (Exception e) {

            }

            if (inputStreamReader != null) {
                result = parseStream(inputStreamReader, defaultConfig);
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After the delete, the next internal load falls straight through to the asset
                // until a remote update writes a new file.
                if (!result) {
                    // 如果内部存储的配置文件解析不了，删除
                    File f = new File(context.getFilesDir(), fileName);
                    f.delete();
                }
            }
        }
        return result;
    }

    private boolean loadFromExternal(Context context, String fileName) {
        InputStreamReader inputStreamReader = null;

        try {
            // Any error opening the file, including its absence, leaves the reader null and
            // returns false.
            File configFile = new File(FileUtil.getExternalDir(), fileName);
            inputStreamReader = new InputStreamReader(new FileInputStream(configFile), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (inputStreamReader != null) {
            boolean result = parseStream(inputStreamReader, defaultConfig);
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        return false;
    }

    private boolean parseStream(Reader reader, T defaultConfig) {
        try {
            // Parses into the runtime class of the default bean. config is assigned only when Gson
            // yields a bean; a failed source leaves the previous value until loadConfig's fallback.
            T parsed = (T) new Gson().fromJson(reader, defaultConfig.getClass());
            if (parsed != null) {
                config = parsed;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void requestUpdate() {
        RemoteConfigRequest remoteRequest = new RemoteConfigRequest(appContext);
        // config is non-null here because loadConfig assigns either a parsed bean or the default;
        // its version is passed to getUrlConfig.
        long version = config.getVersion();
        // For every loader, including the app loader itself, the URL comes from the current app
        // config bean; an empty URL means no request is made.
        String url = AppConfigManager.getAppConfig(appContext).getProtocolUrl().getUrlConfig(appContext, fileName, version);
        if (!TextUtils.isEmpty(url)) {
        	// Joined with "&", so the URL from getUrlConfig is expected to carry a query already.
        	url += "&" + buildCommonParams();
            remoteRequest.requestConfig(url, new BizResponse<String>() {
                @Override
                public void onResponse(String result) {
                    onRemoteConfig(result);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * Example: with the current version at 5, a valid response at 6 is accepted, reported, sent to
     * the callback and saved; a response at 5 or lower sends a fail event; an unparsable or
     * invalid response is dropped without any event.
     */
    private void onRemoteConfig(String result) {
        T newConfig = parseJson(result, defaultConfig);
        if (newConfig != null && newConfig.isValid()) {
            if (config == null || config.getVersion() < newConfig.getVersion()) {
                ALog.e("SBL_ConfigLoader", 2, "update config" + result);
                AnalyseManager.getInstance().sendEvent("app_load_config", fileName, String.valueOf(newConfig.getVersion()));
                config = newConfig;
                onConfigLoaded(config);
                // The raw response text is saved, not a re-serialised bean, and this happens only
                // after the callback has run.
                saveToInternal(appContext, fileName, result);
            } else {
                ALog.e("SBL_ConfigLoader", 2, "update config failed" + result);
                AnalyseManager.getInstance().sendFailEvent("app_load_config", fileName, "failed");
            }
        }
    }

    /**
     * Returns null when Gson throws on malformed input.
     */
    private T parseJson(String result, T defaultConfig) {
        T configBean = null;
        try {
            configBean = (T) new Gson().fromJson(result, defaultConfig.getClass());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return configBean;
    }

    private boolean saveToInternal(Context context, String fileName, String data) {
        boolean result = false;

        if (data != null) {
            synchronized (lock) {
                FileOutputStream fos = null;
                try {
                    // MODE_PRIVATE replaces any earlier contents of the file.
                    fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                    osw.write(data);
                    // Closing the writer flushes the encoded text; the finally block then closes
                    // fos again.
                    osw.close();
                    result = true;
                } catch (Exception e) {

                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Called after every local load and after each accepted remote update, on whatever thread
     * triggered it.
     */
    public abstract void onConfigLoaded(T config);
}
