package com.common.lib.util;

import android.content.Context;
import android.content.Intent;

import com.common.lib.utils.MarketUtils;

/**
 * Replacement for the outside utility library's partner-app guide: opens the app if it is
 * installed, else its store page.
 */
public class GuideUtils {
    public static void openGuide(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            MarketUtils.openMarket(context, packageName);
        }
    }
}
