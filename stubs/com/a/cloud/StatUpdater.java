package com.a.cloud;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside cloud SDK's statistics upload: logged locally, nothing is sent.
 */
public class StatUpdater {
    public static void update(Context context) {
        Log.i("StatUpdater", "stat update");
    }
}
