package com.common.lib.utils;

import android.content.Context;

import com.common.lib.util.AppInfo;

/**
 * Replacement for the outside utility library's package helper; AppInfo does the work.
 */
public class PackageHelper {
    private final Context context;

    private PackageHelper(Context context) {
        this.context = context;
    }

    public static PackageHelper getInstance(Context context) {
        return new PackageHelper(context);
    }

    public String getVersionName() {
        return AppInfo.getInstance(context).getVersion();
    }

    public String getChannel() {
        return AppInfo.getInstance(context).getChannel();
    }
}
