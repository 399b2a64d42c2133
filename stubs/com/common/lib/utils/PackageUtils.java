package com.common.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Replacement for the outside utility library's package helper: an installed app's icon.
 */
public class PackageUtils {
    public static Drawable getAppIcon(Context context, String packageName) throws Exception {
        return context.getPackageManager().getApplicationIcon(packageName);
    }
}
