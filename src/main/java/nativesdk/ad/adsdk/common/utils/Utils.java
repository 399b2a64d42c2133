package nativesdk.ad.adsdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import nativesdk.ad.adsdk.common.AdPosition;
import nativesdk.ad.adsdk.utils.Tools;

public class Utils {

    public static int dp2px(Context context, int dp) {
        return Tools.dip2px(context, dp);
    }

    /**
     * A null or empty package name counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static AdPosition newInstanceAdPosition(int adLevel, int showType, Integer position) {
        return new AdPosition(adLevel, showType, position == null ? 0 : position);
    }
}
