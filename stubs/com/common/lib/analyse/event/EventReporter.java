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

    public void reportValues(String name, String value1, String value2) {
        Log.i(TAG, name + "=" + value1 + "," + value2);
    }

    public void reportLabels(String name, String label1, String label2) {
        Log.i(TAG, name + " " + label1 + " " + label2);
    }

    public void reportInfo(String name, String label, String value, String info) {
        Log.i(TAG, name + " " + label + " " + value + " " + info);
    }

    public void reportDetail(String category, String name, String label, String value, String detail) {
        Log.i(TAG, category + "/" + name + " " + label + " " + value + " " + detail);
    }
}
