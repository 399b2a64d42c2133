package com.lorbevik.applock.analytics;

import android.util.Log;

/**
 * Event facade of the app lock. The analytics service behind it is not part of this app, so each
 * event is logged locally.
 */
public class Analytics {
    private static final String TAG = "AppLockAnalytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event, String label) {
        Log.d(TAG, event + " label=" + label);
    }

    public void logEvent(String event, String label, String value) {
        Log.d(TAG, event + " label=" + label + " value=" + value);
    }

    public void track(String event, String label) {
        logEvent(event, label);
    }

    public void track(String event, String label, String value) {
        logEvent(event, label, value);
    }
}
