package com.caldador.security.utils;

import android.content.Context;

import com.avazu.tracking.AvazuTracking;

/**
 * 安装报活跃等。。。
 */

public class TrackingReporter {
    public static void reportInstall(Context context) {
        AvazuTracking tracking = AvazuTracking.getInstance(context.getApplicationContext());
        tracking.reportAppDownloadGoal(context.getPackageName(), 0);
    }
}
