package com.common.lib.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Replacement for the outside utility library's device helper: language, screen size and the
 * country of the SIM or network.
 */
public class DeviceUtils {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getGeo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String geo = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(geo) && tm != null) {
            geo = tm.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(geo) ? Locale.getDefault().getCountry() : geo;
    }
}
