package com.common.lib.analyse.stats;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the outside analytics SDK's screen statistics: registrations are logged locally.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        Log.i("StatisticsManager", "register " + activity.getClass().getSimpleName());
    }

    public void unregister(Activity activity) {
        Log.i("StatisticsManager", "unregister " + activity.getClass().getSimpleName());
    }
}
