/*
 * Static helpers for the lock service and its screens: unit conversion, turning unlock patterns
 * into comma-separated text, reading the icons and labels of installed packages, deciding whether
 * a package must be locked, and launcher and status bar actions. The lock decision combines
 * LockManager's selected packages with PreferenceManager's relock mode; a package in LockManager's
 * temporary list stays unlocked only in screen-off relock mode. Package lookups use
 * LockerManager's context and return null for packages that are not installed.
 */
package com.lorbevik.applock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.widget.pattern.PatternView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static int dpToPx(float dp, Resources resources) {
        // The float result is truncated by the cast, so 10.5 dp at density 1.5 gives 15.75 and
        // returns 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * A null pattern gives ""; otherwise each cell's number is joined with commas, so cells
     * numbered 0, 4 and 8 give "0,4,8".
     */
    public static String cellsToString(List<PatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null ) {
            for (int i = 0; i < pattern.size(); i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(pattern.get(i).toNumber());
            }
        }
        return sb.toString();
    }
    
    /**
     * Same format as cellsToString but for plain integers, so [1, 2, 3] gives "1,2,3"; the list
     * must not be null.
     */
    public static String joinIntegers(List<Integer> pattern) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < pattern.size(); i++) {
        	sb.append(pattern.get(i));
            if (i != pattern.size() - 1) {
            	sb.append(",");
            }
        }
        return sb.toString();
    }
    
    public static Drawable loadAppIcon(String packageName) {
		
		PackageManager packageManager = LockerManager.getInstance().getContext().getPackageManager();
		Drawable appIcon = null;
		try {
			appIcon = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appIcon;
	}
    
    public static String getAppLabel(String packageName) {
    	
    	PackageManager packageManager = LockerManager.getInstance().getContext().getPackageManager();
    	String label = null;
    	try {

    	label = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();

    	return label;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	return label;

    	}
    
	/**
	 * 判断 当前包名的APP是否被锁(判断当前包名是否被选中被锁)
	 * @param pkgName
	 * @return
	 */
	public static boolean isLocked(String pkgName) {
		boolean isLocked=false;
		// An empty or null name is never locked, whatever the selection holds.
		if (!TextUtils.isEmpty(pkgName) && LockManager.getInstanceIfCreated().isSelected(pkgName)) {
			isLocked=true;
		}
		return isLocked;
	}
	
	/**
	 * 已被锁时返回 true；锁屏重锁模式下处于临时解锁队列中的除外
	 * @param pkg
	 * @return
	 */
	public static boolean shouldLock(String pkg) {
		if(!TextUtils.isEmpty(pkg))
		{
			if(!isLocked(pkg))
			{
				AppLog.log("isLockedApp:false");
				return false;
			}else
			{
				// Example: a selected package in the temporary list is not locked while the relock
				// mode is SCREEN_OFF, but is locked under any other mode.
				boolean shouldLock=!(PreferenceManager.getInstance().getRelockMode() == PreferenceManager.RelockMode.SCREEN_OFF.ordinal()
						&&LockManager.getInstanceIfCreated().containsTemp(pkg));
				
				AppLog.log("isAllowed:"+shouldLock);
				return shouldLock;
			}
		}
		
		return false;
	}
	
	public static void goHome(Context c) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK lets this start from a context that is not an Activity; CLEAR_TOP drops
        // activities above an already running home activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        c.startActivity(intent);
        
    }  

  
	public static List<String> getHomePackages(Context c) {
		final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		return queryPackages(c, homeIntent);

	}

	private static List<String> queryPackages(Context c, Intent intent) {

		List<String> homes = new ArrayList<String>();

		final PackageManager packageManager = c.getPackageManager();
		// A package is added once per matching activity, so a package with two home activities is
		// listed twice; empty package names are skipped.
		final List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
		if (infos != null) {
			for (ResolveInfo info : infos) {
				final String packageName = info.activityInfo.packageName;
				if (!TextUtils.isEmpty(packageName)) {
					homes.add(packageName);
				}
			}
		}

		return homes;
	}

	public static void collapseStatusBar(Context context) {
		try {
			// The status bar service is reached by reflection under the name "statusbar". Up to
			// Jelly Bean the method is collapse, and on later versions it is collapsePanels. Any
			// failure, including a missing method, is only printed.
			Object statusBarService = context.getSystemService("statusbar");
			Method collapse;

			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
				collapse = statusBarService.getClass().getMethod("collapse");
			else {
				collapse = statusBarService.getClass().getMethod("collapsePanels");
			}

			collapse.invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
}
