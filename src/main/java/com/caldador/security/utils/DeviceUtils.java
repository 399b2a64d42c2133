package com.caldador.security.utils;

import android.content.Context;

/**
 * Device facts the screens need.
 */
public class DeviceUtils {

    /**
     * The ISO code of the language the app shows ("en", "el", ...).
     */
    public static String getLanguage(Context context) {
        return LocaleUtils.getLocale(context).getLanguage();
    }
}
