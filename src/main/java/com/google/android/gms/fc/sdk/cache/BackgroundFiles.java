package com.google.android.gms.fc.sdk.cache;

import android.content.Context;

import com.google.android.gms.fc.core.log.Logger;

import java.io.File;

/**
 * 在这里存放了 充电屏幕的资源文件 包括背景图片
 */
public class BackgroundFiles {

	public static final String BG_FILE_NAME = "charge_background.jpg";

	/**
	 * 获取充电主屏幕背景
	 */
	public static File getBackgroundFile(Context context) {
		return resolveResFile(context, BG_FILE_NAME);
	}

	/**
	 * 删除充电主屏幕背景文件
	 */
	public static void deleteBackgroundFile(Context context) {
		Logger.verbose("delete background file");
		File file = getBackgroundFile(context);
		if(file.exists()){
			file.delete();
		}
	}

	private static File resolveResFile(Context context, String fileName) {
		File cacheDir = context.getFilesDir();
		File res = new File(cacheDir, "res");
		if (res.exists() && !res.isDirectory()) {
			res.delete();
			res.mkdirs();
		} else if (!res.exists()) {
			res.mkdirs();
		}

		return new File(res.getPath() + File.separator+fileName);
	}
}
