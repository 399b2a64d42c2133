package com.common.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement for the outside utility library's store helper: the app's store page.
 */
public class MarketUtils {
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Same as goToMarket (the rate and upgrade dialogs' name). */
    public static void openMarket(Context context, String packageName) {
        goToMarket(context, packageName);
    }

    /** Same as goToMarket (the About screen's name). */
    public static void openAppStore(Context context, String packageName) {
        goToMarket(context, packageName);
    }
}
