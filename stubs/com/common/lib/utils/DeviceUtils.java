package com.common.lib.utils;

import android.content.Context;

/**
 * Replacement for the outside utility library's device helper in its "utils" package; the "util"
 * DeviceUtils does the work.
 */
public class DeviceUtils {
    public static String getLanguage() {
        return com.common.lib.util.DeviceUtils.getLanguage();
    }

    public static String getResolution(Context context) {
        return com.common.lib.util.DeviceUtils.getResolution(context);
    }

    public static String getGeo(Context context) {
        return com.common.lib.util.DeviceUtils.getGeo(context);
    }
}
