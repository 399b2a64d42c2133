package com.a.cloud;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside cloud SDK's config fetch: logged locally, nothing is fetched.
 */
public class ConfigUpdater {
    public static void update(Context context) {
        Log.i("ConfigUpdater", "config update");
    }
}
