/*
 * Static helpers for dp/pixel conversion, device and locale identifiers, decoding images from the
 * app's assets, and querying installed packages. The methods share no state, and each reads what
 * it needs from the Context passed in. The asset loaders print and swallow failures and return
 * null. getAppInstallTime signals failure with -1, which PreferenceUtils.incPackageHit checks
 * before comparing times.
 */
package nativesdk.ad.adsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import nativesdk.ad.adsdk.common.utils.L;

public class Tools {

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. For example, 5px at density 1.5 gives 3.33 + 0.5,
     * which truncates to 3.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Joins the telephony device ID and the ANDROID_ID setting with no separator. Through string
     * concatenation, a null part appears as the text "null".
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneId = telMgr.getDeviceId();
        // andriod id
        String andriod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return (phoneId + andriod);
    }

    /**
     * Reports the country of the locale configured on the resources of the context that
     * Global.getContext returns.
     */
    public static String getCountryCode(Context context) {

        return Global.getContext(context).getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Decodes an asset by path and returns null if the asset cannot be opened or BitmapFactory
     * cannot decode it.
     */
    public static Bitmap getAssertBitmap(Context context, String name) {
        AssetManager mAssetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream is;
        try {
            is = mAssetManager.open(name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Uses the same asset decode as getAssertBitmap but wraps the result in a BitmapDrawable built
     * with the context's resources. It catches any Exception.
     */
    public static Drawable getAssetDrawable(Context context, String name) {
        BitmapDrawable sbmp = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            Bitmap bmp = BitmapFactory.decodeStream(is);
            sbmp = new BitmapDrawable(context.getResources(), bmp);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbmp;
    }

    /**
     * Reads from the app's assets, like getAssertBitmap, catching any Exception and returning null
     * on failure.
     */
    public static Bitmap getFileBitmap(Context context, String name) {
        context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE);
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Drawable getFiletDrawable(Context context, String name) {
        context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE);
        BitmapDrawable sbmp = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            Bitmap bmp = BitmapFactory.decodeStream(is);
            sbmp = new BitmapDrawable(context.getResources(), bmp);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbmp;
    }

    /**
     * Scans every installed package in order for an exact package-name match and returns true on
     * the first hit.
     */
    public static boolean isFacebookAppExist(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : packages) {
            String pkg = packageInfo.packageName;
            if ("com.facebook.katana".equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first install time in epoch milliseconds, or -1 when the lookup throws,
     * including when the package is not installed. Errors are also caught and passed to L.e.
     */
    public static long getAppInstallTime(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo.firstInstallTime;
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
        return -1;
    }
}
