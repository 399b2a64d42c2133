package com.common.lib.util;

import android.content.Context;

/**
 * Replacement for the outside utility library's status helper. Web protection is the app's
 * browsing scan setting, kept in its "settings" file: 1 on, 0 off.
 */
public class StatusUtils {
    public static int getWebStatus(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("BROWSING_NEED_SCAN", true) ? 1 : 0;
    }
}
