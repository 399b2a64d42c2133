package com.google.android.gms.fc.core.analytics;

import android.util.Log;

/**
 * Stand-in for the fast-charge SDK's analytics: events are logged locally, tagged with the
 * config's extra info. logUi reports only at level ALL.
 */
public class AnalyticsLogger {
    private static final String TAG = "FastChargeAnalytics";

    public static String extraInfo;

    public static AnalyticsLevel level = AnalyticsLevel.ALL;

    public static void logLogic(String key, String value) {
        Log.i(TAG, "logic " + key + "=" + value + " [" + extraInfo + "]");
    }

    public static void logUi(String key, String value) {
        if (level == AnalyticsLevel.ALL) {
            Log.i(TAG, "ui " + key + "=" + value + " [" + extraInfo + "]");
        }
    }
}
