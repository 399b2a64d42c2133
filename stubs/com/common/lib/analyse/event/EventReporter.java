package com.common.lib.analyse.event;

import android.util.Log;

/**
 * Stand-in for the outside analytics SDK: each report is logged locally, nothing is sent.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String name, String label) {
        Log.i(TAG, name + " " + label);
    }

    public void reportValue(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }
}
