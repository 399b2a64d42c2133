package com.a.cloud;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the outside cloud SDK's event report: logged locally, nothing is sent.
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public void report(String name, String category, String value, Map<String, String> properties) {
        Log.i("RouterManager", category + "/" + name + "=" + value + " " + properties);
    }
}
