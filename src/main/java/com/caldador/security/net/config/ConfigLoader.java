/*
 * Loads a JSON configuration bean of type T and keeps the current copy in mConfigBean. loadConfig
 * tries sources in order and falls back to the default bean: external storage then assets when the
 * door is open, or the private app file then assets when it is closed. downloadConfig fetches a
 * server copy on a TaskExecutor thread and adopts it only if its version is higher, then writes it
 * to the private file for later loads. Subclasses react through onConfigChanged, and mLock keeps
 * private-file reads and writes apart.
 */
package com.caldador.security.net.config;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.task.TaskExecutor;
import com.common.lib.utils.DeviceUtils;
import com.common.lib.utils.PackageHelper;
import com.common.lib.utils.StorageUtils;
import com.google.gson.Gson;
import com.caldador.security.entity.config.AvlConfig;
import com.caldador.security.entity.info.BaseConfigBean;
import com.caldador.security.entity.info.CustomResponse;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.statistics.StatisticsHolder;
import com.caldador.security.utils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 配置文件加载器
 */
public abstract class ConfigLoader<T extends BaseConfigBean> {

	/**
	 * Static, so one query string is shared by every loader instance; getExraUrlInfo builds it
	 * only while it is empty and then reuses it.
	 */
	static String mUrlParam;
	
	
	/**
	 * Serves both as the last-resort config and as the class token Gson parses into, so its
	 * runtime class decides the type of every parsed bean.
	 */
	private final T mDefaultBean;
	/**
	 * When true, loadConfig reads external storage before assets and skips the private file
	 * entirely.
	 */
	private final AtomicBoolean mDoorOpened = new AtomicBoolean(false);
	/**
	 * Volatile because downloadConfig replaces it from a TaskExecutor thread while other threads
	 * read it through getConfig.
	 */
	private volatile T mConfigBean;
	private final String mFileName;	// 需要加载并存储的文件名
	private final Context mAppContext;	// 需要上下文对象，用于加载assets文件和保存文件信息
	/**
	 * Held by loadFromFile and saveToFile so a read of the private file never overlaps a write to
	 * it.
	 */
	private Object mLock = new Object();
	private static final String TAG = "avlConfigLoader";

	/**
	 * Loading happens inside the constructor, so onConfigChanged runs once with isChanged false
	 * before construction finishes.
	 */
	public ConfigLoader(Context context, T defaultT, String fileName) {
		mAppContext = context.getApplicationContext();
		mDefaultBean = defaultT;
		mFileName = fileName;
		this.loadConfig();
	}

	/**
	 * 打开门，即改为优先从外部存储加载配置
	 */
	public void openDoor() {
		// The flag is set before reloading so loadConfig already sees the new source order.
		mDoorOpened.set(true);
		this.reloadConfig();
	}
	
	/**
	 * 关闭门
	 */
	public void closeDoor() {
		mDoorOpened.set(false);
		this.reloadConfig();
	}
	
	/**
	 * 获取配置
	 */
	public T getConfig() {
		return mConfigBean;
	}
	
	private void reloadConfig() {
		this.loadConfig();
	}
	
	/**
	 * Each branch stops at the first source that parses; for example, with the door closed and no
	 * private file, the asset copy is used, and if that also fails the default bean is used.
	 */
	private void loadConfig() {
		
		Context context = mAppContext;
		String fileName = mFileName;
		if(mDoorOpened.get()) {
			// 外部优先
			if(loadFromExternalFile(context, fileName)) {
			}else if(loadFromAssetFile(context, fileName)) {
			}else {
				mConfigBean = mDefaultBean;
			}
		}else {
			if(loadFromFile(context, fileName)) {
			}else if(loadFromAssetFile(context, fileName)) {
			}else {
				mConfigBean = mDefaultBean;
			}
		}
		// Runs after every load with isChanged false, even when the bean is the same as before.
		onConfigChanged(mConfigBean, false);
	}
	
	/**
	 * Returns true only if the asset parsed into a non-null bean; a missing asset is caught and
	 * reported as false, and the reader is closed in finally.
	 */
	private boolean loadFromAssetFile(Context context, String fileName) {
		
		InputStreamReader assetReader = null;
		try {
			assetReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
			return this.parse(assetReader, mDefaultBean);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (assetReader != null) {
				try {
					assetReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * If openFileInput fails, for example because nothing has been downloaded yet, the exception
	 * is swallowed, the reader stays null and false is returned.
	 */
	private boolean loadFromFile(Context context, String fileName) {
		
		synchronized(mLock) {
			
			// 文件
			InputStreamReader fileReader = null;
			try {
				fileReader = new InputStreamReader(context.openFileInput(fileName), "UTF-8");
			} catch (Exception e) {
			}
			// 开始解析内容
			if(fileReader != null) {
				boolean result = this.parse(fileReader, mDefaultBean);
				try {
					fileReader.close();
				} catch (IOException e) {
				}
				// Deleting the unparsable file sends later loads straight to assets. Only the
				// private copy is deleted, never the external one.
				if(!result) {
					// 文件里的内容不正确，删除
					new File(context.getFilesDir(), fileName).delete();
				}
				
				return result;
			}
			return false;
		}
	}
	
	/**
	 * Unlike loadFromFile, this takes no lock and leaves an unparsable file in place.
	 */
	private boolean loadFromExternalFile(Context context, String fileName) {
		// 文件
		InputStreamReader fileReader = null;
		try {
			File file = new File(StorageUtils.getExternalDir(), fileName);
			fileReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		} catch (Exception e) {
		}
		// 开始解析内容
		if(fileReader != null) {
			boolean result = this.parse(fileReader, mDefaultBean);
			try {
				fileReader.close();
			} catch (IOException e) {
			}
			return result;
		}
		return false;
	}
	
	/**
	 * Gson returns null for an empty document, and that case counts as a failure just like an
	 * exception.
	 */
	private boolean parse(Reader reader, T defaultBean) {
		boolean result = false;
		try {
			// This assigns mConfigBean only when Gson yields a bean. A failed source leaves the
			// previous value until the next fallback in loadConfig overwrites it.
			T bean = (T) new Gson().fromJson(reader, defaultBean.getClass());
			if (bean != null) {
				mConfigBean = bean;
			}
			result = bean != null;
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 子类在配置文件改变时做些什么
	 * @param newBean 新的配置文件，可能与老的一样 
	 * @param isChanged 是否为下载得到的更新版本配置
	 */
	public abstract void onConfigChanged(T newBean, boolean isChanged);

    /**
     * 下载策略配置
     */
    public void downloadConfig() {

        // Runs on a TaskExecutor thread, so the result only shows up later through updateConfig
        // and onConfigChanged.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                String urlSuffix = AvlConfig.getConfig(mAppContext).getAvlUrl().getUrl(mFileName);
                // An empty suffix means no download address is configured for this file name, so
                // nothing is fetched.
                if (TextUtils.isEmpty(urlSuffix)) {
                    return;
                }

                // The server receives the current version; for example, version 3 produces suffix
                // + "&file_ver=3&" followed by the device query string.
                StringBuilder builder = new StringBuilder();
                builder.append(urlSuffix);
                builder.append("&file_ver=");
                builder.append(mConfigBean.getVersion());
                builder.append("&");
                builder.append(getExraUrlInfo());
                String url = builder.toString();
                String jsonData = NetworkHelper.httpRequest(mAppContext, url, null, "", false);
                CustomResponse res = NetworkHelper.parseResponse(jsonData);
                // Only a parsed response with code 0 counts as success, and its data field holds
                // the config JSON.
                if (res != null && res.code == 0) {
                    DebugLog.log("avl download config:" + jsonData);
                    updateConfig(res.data);
                } else {
                    DebugLog.log("avl download config faled");
                }
            }
        });

    }

    /**
     * 更新策略配置
     */
    private void updateConfig(String jsonData) {
        T bean = parse(jsonData, mDefaultBean);

        // A bean that fails to parse or is not valid is dropped, and the current config is kept.
        if (bean == null || !bean.isValid()) return;

        // Only a strictly higher version replaces the current one: if the current version is 5, a
        // download of 5 is ignored and a download of 6 is adopted.
        if (mConfigBean == null || mConfigBean.getVersion() < bean.getVersion()) {
            mConfigBean = bean;
            onConfigChanged(mConfigBean, true);

            // The raw JSON is saved after the listener runs, so the next closed-door load reads
            // this version from the private file.
            saveToFile(mAppContext, mFileName, jsonData);
        }
    }

    /**
     * Unlike the Reader overload, this returns the bean without touching mConfigBean, and returns
     * null on failure.
     */
    private T parse(String json, T defaultBean) {
        try {
            return (T) new Gson().fromJson(json, defaultBean.getClass());
        } catch (Exception e) {
        }
        return null;
    }

    private boolean saveToFile(Context context, String fileName, String jsonData) {
        boolean result = false;

        if (jsonData != null) {
            synchronized (mLock) {
                FileOutputStream fos = null;
                try {
                    // MODE_PRIVATE overwrites any earlier copy; result becomes true only after the
                    // write and the writer's close both succeed.
                    fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
                    writer.write(jsonData);
                    writer.close();
                    result = true;

                } catch (Exception e) {
                } finally {
                    // Closing fos again covers the case where the writer was never created or
                    // threw before it was closed.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return  result;
    }

    private String getExraUrlInfo() {
        if (TextUtils.isEmpty(mUrlParam)) {
            try {
                StringBuilder urlBuilder = new StringBuilder();

                String bid = StatisticsHolder.getInstance().getStatisticsId();
                String language = DeviceUtils.getLanguage();
                String country = Locale.getDefault().getCountry();
                String pkg = mAppContext.getPackageName();
                String pkgVersion = PackageHelper.getInstance(mAppContext).getVersionName();
                String channel = PackageHelper.getInstance(mAppContext).getChannel();
                String apiver = "3.3";
                String resolu = DeviceUtils.getResolution(mAppContext);
                String geo = DeviceUtils.getGeo(mAppContext);
                urlBuilder.append("bid=" + bid + "&lang=" + language + "&country=" + country +
                        "&pkname=" + pkg + "&pkg_ver=" + pkgVersion +
                        "&channel=" + channel + "&os=android"
                        + "&apiver=" + apiver + "&resolu=" + resolu
                        + "&geo=" + geo);
                mUrlParam = urlBuilder.toString();
            } catch (Exception e) {
            }
        }
        // If building the string threw, an empty string is returned, so the download URL ends in
        // "&".
        return mUrlParam == null ? "" : mUrlParam;
    }
}
