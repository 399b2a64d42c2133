package com.avazu.tracking;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the install-tracking SDK: a report is only logged locally.
 */
public class AvazuTracking {
    private static final AvazuTracking INSTANCE = new AvazuTracking();

    public static AvazuTracking getInstance(Context context) {
        return INSTANCE;
    }

    public void reportAppDownloadGoal(String packageName, int goal) {
        Log.i("AvazuTracking", "install goal " + goal + " of " + packageName);
    }
}
