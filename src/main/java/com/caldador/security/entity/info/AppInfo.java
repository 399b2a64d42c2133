/*
 * Holds one scanned app or file record that Gson reads and writes under the keys in its
 * @SerializedName annotations, and that Java serialization can also carry. The two static mappers
 * copy the stored fields to and from AppDbEntity, so the database form and this form hold the same
 * values. Transient fields are skipped by both serializers. Icons are never kept in the object:
 * they are looked up in the shared IconCache, keyed by package name.
 */
package com.caldador.security.entity.info;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.common.lib.utils.PackageUtils;
import com.google.gson.annotations.SerializedName;
import com.lorbevik.applock.util.IconCache;

import java.io.Serializable;

public class AppInfo implements Serializable {

	/**
	 * Fixed at 1, so stored serialized instances stay readable while the class changes compatibly;
	 * changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("id")
	private long Id;
	@SerializedName("file_type")
	private int fileType = 0; // 文件类型

	@SerializedName("type")
	private int type = 0; // 安全类型

	@SerializedName("ext")
	private String ext;

	@SerializedName("uid")
	private int uid;


	/**
	 * Transient and public, and neither mapper copies it, so it is lost on any round trip through
	 * AppDbEntity.
	 */
	public transient VirusEntity.VirusAppInfo virusAppInfo;

	/**
	 * Gson matches keys literally, so this exact spelling is what incoming JSON must use to fill
	 * the field.
	 */
	@SerializedName("staus")
	private int status = 0;

	@SerializedName("security_level")
	private int securityLevel = -1; // 安全等级

	@SerializedName("app_name")
	private String appName; // app名称

	@SerializedName("pkg")
	private String packageName; // app包名

	@SerializedName("app_ver_code")
	private int appVersionCode; // app版本号

	@SerializedName("app_ver_name")
	private String appVersionName; // app版本名称

	/**
	 * Transient, so it is kept neither in JSON nor by the mappers; only toString reads it.
	 */
	private transient String[] appPermissions;

	@SerializedName("md5")
	private String appMd5; // app md5

	/**
	 * Selection state for lists only; it is not persisted or mapped.
	 */
	private transient boolean isSelected; // 选中状态


	@SerializedName("size")
	private String appSize; // app大小

	@SerializedName("filePath")
	private String filePath; //apk路径

	@SerializedName("create_time")
	private long createTime; // App create date

	/**
	 * Transient for serialization, yet both mappers copy it, so it survives a database round trip
	 * but not JSON.
	 */
	private transient long updateTime; // App lastModified date

	@SerializedName("score")
	private int score = -1; // 应用评分

	@SerializedName("checkStatus")
	private int checkStatus = 0;
	
	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}


	/**
	 * Returns null for null input. Otherwise it copies every persisted field except uid, and
	 * leaves permissions, selection and virusAppInfo behind. The size is joined with an empty
	 * string, so a null size is stored as the text "null".
	 */
	public static AppDbEntity map2AppEntity(AppInfo appInfo){
		AppDbEntity appDbEntity = null;
		if(appInfo == null){
			return appDbEntity;
		}
		appDbEntity = new AppDbEntity();
		appDbEntity.setId(appInfo.getId());
		appDbEntity.setPackageName(appInfo.getPackageName());
		appDbEntity.setAppMd5(appInfo.getAppMd5());
		appDbEntity.setAppName(appInfo.getAppName());
		appDbEntity.setExt(appInfo.getExt());
		appDbEntity.setAppSize("" + appInfo.getAppSize());
		appDbEntity.setStatus(appInfo.getStatus());
		appDbEntity.setType(appInfo.getType());
		appDbEntity.setSecurityLevel(appInfo.getSecurityLevel());
		appDbEntity.setCreateTime(appInfo.getCreateTime());
		appDbEntity.setUpdateTime(appInfo.getUpdateTime());
		appDbEntity.setAppVersionCode(appInfo.getAppVersionCode());
		appDbEntity.setAppVersionName(appInfo.getAppVersionName());
		appDbEntity.setScore(appInfo.getScore());
		appDbEntity.setFilePath(appInfo.getFilePath());
		appDbEntity.setFileType(appInfo.getFileType());
		appDbEntity.setCheckStatus(appInfo.getCheckStatus());
		return appDbEntity;
	}

	/**
	 * Mirror of map2AppEntity, with a null result for null input. uid stays 0 and the transient
	 * extras stay unset. For example, an entity with size "12 MB" yields an AppInfo whose
	 * getAppSize() returns "12 MB".
	 */
	public static AppInfo map2AppInfo(AppDbEntity appDbEntity){
		AppInfo appInfo = null;
		if(appDbEntity == null){
			return appInfo;
		}
		appInfo = new AppInfo();
		appInfo.setId(appDbEntity.getId());
		appInfo.setPackageName(appDbEntity.getPackageName());
		appInfo.setAppMd5(appDbEntity.getAppMd5());
		appInfo.setAppName(appDbEntity.getAppName());
		appInfo.setExt(appDbEntity.getExt());
		appInfo.setAppSize("" + appDbEntity.getAppSize());
		appInfo.setFileType(appDbEntity.getFileType());
		appInfo.setStatus(appDbEntity.getStatus());
		appInfo.setType(appDbEntity.getType());
		appInfo.setSecurityLevel(appDbEntity.getSecurityLevel());
		appInfo.setCreateTime(appDbEntity.getCreateTime());
		appInfo.setUpdateTime(appDbEntity.getUpdateTime());
		appInfo.setAppVersionCode(appDbEntity.getAppVersionCode());
		appInfo.setAppVersionName(appDbEntity.getAppVersionName());
		appInfo.setScore(appDbEntity.getScore());
		appInfo.setFilePath(appDbEntity.getFilePath());
		appInfo.setCheckStatus(appDbEntity.getCheckStatus());
		return appInfo;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		this.Id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Returns the cached icon for this package, or loads one through PackageUtils on a miss and
	 * caches it. Returns null if none is found or loading throws.
	 */
	public Drawable getAppIcon(Context mContext) {
		// The cache is shared and keyed only by package name, so every AppInfo with the same
		// package gets the same icon.
		Object drawable = IconCache.getInstance().getCache().get(packageName);

		if (null == drawable) {
			try {
				Drawable tempDrawable = PackageUtils.getAppIcon(mContext,
						packageName);
				// Only a non-null icon is cached, so a failed load is tried again on the next
				// call.
				if (tempDrawable != null) {
					setAppIcon(tempDrawable);
					drawable = tempDrawable;
				}

			} catch (Exception e) {
				// Any exception while loading is printed and swallowed; the method then returns
				// null.
				e.printStackTrace();
			}
		}

		if (drawable == null) {
			return null;
		} else {
			return (Drawable) drawable;
		}
	}

	/**
	 * Files the icon under the current packageName, so set the package name before calling this.
	 */
	public void setAppIcon(Drawable tempDrawable) {
		IconCache.getInstance().getCache().put(packageName, tempDrawable);
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String[] getAppPermissions() {
		return appPermissions;
	}

	public void setAppPermissions(String[] appPermissions) {
		this.appPermissions = appPermissions;
	}

	public String getAppMd5() {
		return appMd5;
	}

	public void setAppMd5(String appMd5) {
		this.appMd5 = appMd5;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public String toString() {
		// Appends each permission on its own line after the file path. A null or empty array adds
		// nothing.
		StringBuffer sb = new StringBuffer();
		if (appPermissions != null && appPermissions.length > 0) {
			for (int i = 0; i < appPermissions.length; i++) {
				sb.append("\n" + appPermissions[i]);
			}
		}

		return "appName: " + appName + "\npackageName: " + packageName + "\nappVersionName: " + appVersionName
				+ "\nappVersionCode: " + appVersionCode + "\nappSize: " + appSize + "\nappFirstInstallTime: " + createTime
				+ "\nappLastModifiedDate: " + updateTime + "\nappPosition: " + filePath + sb.toString();
	}
}
