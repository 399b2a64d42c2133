/*
 * Models one installed app for the lock list, carrying its label, package, launch intent, type,
 * selection flags and a sort id that getOrder exposes through IOrder. Icons are stored in one of
 * two places chosen by package name. The contacts package keeps its Drawable on the instance, and
 * every other package puts it in the process-wide IconCache keyed by package name, so instances
 * with the same package share one icon. getAppIcon reads from that store and, on a miss, loads the
 * icon from PackageManager and writes it back through setAppIcon. pkgName must be set before
 * either icon method is called, since both compare it.
 */
package com.lorbevik.applock.entity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorbevik.applock.Iterface.IOrder;
import com.lorbevik.applock.util.IconCache;

public class AppInfo implements IOrder{
	private Drawable appIcon;//app图标
	private String appLabel;//app名称
	/**
	 * Entries never given an id keep 9999, and getOrder returns that same value for them.
	 */
	private int id=9999;//app  id,用来排序默认app  顺序
	private boolean isSelect;//标识是否选中
	private String appType; //app类型
	private Intent intent;//启动app 界面的 intent
	private String pkgName;//app 包名

    private boolean isSystem;//标识是否是系统应用
    
    private boolean isRecommend=false;//是不是推荐应用
    
    private boolean isDefaultSelected=false;//是否是默认选择
    
    
    
	public AppInfo() {
		super();
	}
	
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public boolean isDefaultSelected() {
		return isDefaultSelected;
	}


	public void setDefaultSelected(boolean isDefaultSelected) {
		this.isDefaultSelected = isDefaultSelected;
	}


	/**
	 * Returns null for null input; otherwise returns a new instance with the same field values,
	 * where the Intent reference is shared rather than copied. The icon field is assigned directly
	 * instead of through setAppIcon, so cloning never writes to IconCache and non-contacts clones
	 * read the same cache entry as the source.
	 */
	public static AppInfo cloneAppinfo(AppInfo srcAppInfo) {
		
		if (srcAppInfo==null) return null;
		
		AppInfo cloneInfo=new AppInfo();
		cloneInfo.setId(srcAppInfo.getId());
		cloneInfo.setAppLabel(srcAppInfo.getAppLabel());
		cloneInfo.setSelect(srcAppInfo.isSelect);
		cloneInfo.setAppType(srcAppInfo.getAppType());
		cloneInfo.setIntent(srcAppInfo.getIntent());
		cloneInfo.setRecommend(srcAppInfo.isRecommend());
		cloneInfo.setPkgName(srcAppInfo.getPkgName());
		cloneInfo.setSystem(srcAppInfo.isSystem());
		cloneInfo.setDefaultSelected(srcAppInfo.isDefaultSelected());
		cloneInfo.appIcon=srcAppInfo.appIcon;
		return cloneInfo;
		
	}


	public boolean isRecommend() {
		return isRecommend;
	}


	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}


	public boolean isSystem() {
		return isSystem;
	}


	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}


	public String getAppType() {
		// A null or empty type is normalized to "" and stored, so callers never get null back.
		if (TextUtils.isEmpty(appType)) appType="";
		return appType;
	}


	public void setAppType(String appType) {
		this.appType = appType;
	}


	public boolean isSelect() {
		return isSelect;
	}


	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}


	public String getAppLabel() {
		return appLabel;
	}


	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}



	/**
	 * Returns null when the package is not installed, because the lookup exception is swallowed.
	 */
	public static Drawable loadAppIcon(Context context, String packageName) {
		
		PackageManager packageManager = context.getPackageManager();
		Drawable appIcon = null;
		try {
			appIcon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appIcon;
	}


	public Drawable getAppIcon(Context context) {
		Drawable cache = null;
		
		// 联系人的图标保存在实例中，其他应用的图标保存在共享缓存中
		if (pkgName.equalsIgnoreCase("com.android.contacts")) {		
			return appIcon;
		} else {	
			cache=IconCache.getInstance().getCache().get(pkgName);
			// On a cache miss the icon is loaded and stored; if loading yields null, null is
			// returned and the next call tries again.
			if (cache==null)
			{
				try {
					Drawable drawable= loadAppIcon(context, pkgName);
					if (drawable!=null)
					{
						setAppIcon(drawable);
						cache = drawable;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return cache;
		}
	}


	public void setAppIcon(Drawable appIcon) {

		if (pkgName.equalsIgnoreCase("com.android.contacts")) {
			this.appIcon=appIcon;
		} else {
			IconCache.getInstance().getCache().put(pkgName, appIcon);
		}
	}


	public Intent getIntent() {
		return intent;
	}


	public void setIntent(Intent intent) {
		this.intent = intent;
	}


	public String getPkgName() {
		return pkgName;
	}


	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}


	@Override
	public String toString() {
		return "AppInfo{appLabel='" + appLabel + "', intent=" + intent
				+ ", pkgName='" + pkgName + "'}";
	}


	@Override
	public Integer getOrder() {
		
		return id;
	}

}
