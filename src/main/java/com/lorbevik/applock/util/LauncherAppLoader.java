/*
 * Queries all launcher activities, sorts them by display name, and turns only those from the
 * contacts package into AppInfo entries carrying label, package and icon.
 */
package com.lorbevik.applock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.lorbevik.applock.entity.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LauncherAppLoader {

	public static List<AppInfo> loadLauncherApps(Context context) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		final PackageManager packageManager = context.getPackageManager();

		Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> launchAppList = packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// Sorting happens before filtering, so the entries that are kept stay in display-name
		// order.
		Collections.sort(launchAppList, new ResolveInfo.DisplayNameComparator(packageManager));
		if (apps != null) {
			for (ResolveInfo resolveInfo : launchAppList) {
				if (resolveInfo.activityInfo.packageName.equalsIgnoreCase("com.android.contacts")) {
					String pkgName = resolveInfo.activityInfo.packageName;
					String appLabel = (String) resolveInfo.loadLabel(packageManager);
					Drawable appIcon = resolveInfo.loadIcon(packageManager);

					AppInfo appInfo = new AppInfo();
					appInfo.setAppLabel(appLabel);
					// The package name must be set before setAppIcon, which checks it so that the
					// contacts icon is stored on the instance instead of in IconCache.
					appInfo.setPkgName(pkgName);
					appInfo.setAppIcon(appIcon);
					apps.add(appInfo);
				}
			}
		}

		return apps;
	}

}
