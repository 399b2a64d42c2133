/*
 * Reads the app's version config JSON, preferring a downloaded resource file and falling back to
 * the bundled asset, and caches the parsed result for the app-config type. It also keeps a share
 * image in external files storage, copied from downloaded resources or else from the bundled
 * asset. saveResourceFile records a new resource path, reloads its version and refreshes that
 * image. Every method reads BatteryLibrary.appContext, which the constructor sets, so an instance
 * must exist before these calls.
 */
package com.caldador.security.mgr;

import android.content.Context;
import android.text.TextUtils;

import battery.yellow.mobi.library.BatteryLibrary;

import com.common.lib.utils.FileUtils;
import com.google.gson.Gson;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.utils.ResourceFiles;

import java.io.File;
import java.util.Locale;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.resource.ResourcePaths;

import org.dragonboy.alog.ALog;

/**
 * 管理资料更新
 */
public class ResourceManager implements IManager {
	/**
	 * Taken once from the default locale when the class loads, lowercased and trimmed.
	 */
	public static String countryCode = Locale.getDefault().getCountry().toLowerCase().trim();
	/**
	 * Holds the last parsed APP_CONF_FILE version. Other resource types are never cached here.
	 */
	AppEntity.ResourceVerion cachedVersion = null;

	@Override
	public void init() {
	}

	@Override
	public void destory() {
		
	}
	
	public ResourceManager(Context context) {
		BatteryLibrary.appContext = context;
	}
	

	public void prepareShareImage(String imageName){
		String strFolder = BatteryLibrary.appContext.getExternalFilesDir(null) + "/com.caldador.security/share/";
		if (!FileUtils.exists(strFolder)) {
			FileUtils.mkdirs(strFolder);
		}
		String shareFilePath = strFolder + File.separator + imageName;
		String imagePath = ResourcePaths.getAppFilePath(BatteryLibrary.appContext,imageName);
		// A copy from downloaded resources comes first; the bundled asset is used only if the
		// share file still does not exist after that.
		if(!TextUtils.isEmpty(imagePath) && FileUtils.exists(imagePath)){
			FileUtils.copyFile(new File(imagePath), new File(shareFilePath));
		}

		if(!FileUtils.exists(shareFilePath)){
			ResourceFiles.copyAsset(
					BatteryLibrary.appContext,"app/share_app.png",
					shareFilePath);
		}
	}

	public String getShareFilePath(String imageName){
		String strFolder = BatteryLibrary.appContext.getExternalFilesDir(null) + "/com.caldador.security/share/";
		if (!FileUtils.exists(strFolder)) {
			FileUtils.mkdirs(strFolder);
		}
		String shareFilePath = strFolder + File.separator + imageName;
		// An existing file is returned as is. saveResourceFile calls prepareShareImage directly so
		// an update reaches it.
		if(!FileUtils.exists(shareFilePath))
			prepareShareImage(imageName);
		return shareFilePath;
	}

	public AppEntity.ResourceVerion getResourceVersion(LibConstants.ResourceType resType, boolean reload) {
		// Only APP_CONF_FILE can return the cached value, so other types are read from disk each
		// time.
		if (!reload) {
			switch(resType){
				case APP_CONF_FILE:
					if(cachedVersion != null)
						return cachedVersion;
					break;
			}
		}
		String appResPath = ResourcePaths.getResourceFilePath(BatteryLibrary.appContext, resType);
		String appConfJson = "";
		if(!TextUtils.isEmpty(appResPath)){
			switch(resType){
				case APP_CONF_FILE:
					// For the app config the stored path is a folder, and the config file name is
					// added to it. Other types read the stored path itself.
					appResPath = appResPath + "/" + LibConstants.ConfigPath.configFilePath;
					break;
			}
			appConfJson = FileUtils.readFile(appResPath);
		}
		
		// Only APP_CONF_FILE falls back to the bundled asset. Other types with no file end with a
		// null result.
		if(TextUtils.isEmpty(appConfJson)){
			switch(resType){
			case APP_CONF_FILE:
				appConfJson = FileUtils.readAsset(BatteryLibrary.appContext, LibConstants.ConfigPath.configFilePath);
				break;
			}
		}
		
		AppEntity.ResourceVerion resVersion = null;
		if(!TextUtils.isEmpty(appConfJson)){
			Gson gson = new Gson();  
			resVersion = gson.fromJson(appConfJson, AppEntity.ResourceVerion.class);
			// A null parse leaves the previous cached value in place.
			if(resVersion != null){
				switch(resType){
					case APP_CONF_FILE:
						cachedVersion = resVersion;
						break;
				}
			}
		}
		return resVersion;
	}
	public void saveResourceFile(LibConstants.ResourceType resType, String resSavePath) {
		// A path that does not exist is ignored, and nothing is recorded or reloaded.
		if(FileUtils.exists(resSavePath)){
			ResourcePaths.setResourceFilePath(BatteryLibrary.appContext,resType, resSavePath);
			// reload is true so the cache is replaced from the newly saved file.
			getResourceVersion(resType,true);
			prepareShareImage("share_app.png");
			ALog.d("saveResourceFilePath", 2, "type:"+resType.name());
		}
		
		
	}
}
