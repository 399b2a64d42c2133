package com.common.lib.util;

import android.content.Context;

/**
 * Replacement for the outside utility library's device helper under its second name; DeviceUtils
 * does the work.
 */
public class DeviceUtil {
    public static String getLanguage() {
        return DeviceUtils.getLanguage();
    }

    public static String getResolution(Context context) {
        return DeviceUtils.getResolution(context);
    }

    public static String getGeo(Context context) {
        return DeviceUtils.getGeo(context);
    }
}
