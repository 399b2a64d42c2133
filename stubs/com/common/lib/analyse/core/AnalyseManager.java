package com.common.lib.analyse.core;

import android.content.Context;
import android.util.Log;

import com.common.lib.util.ContextHolder;
import com.common.lib.util.SharedPrefUtil;

import java.util.UUID;

/**
 * Stand-in for the outside analytics SDK's manager: events are logged locally, nothing is sent.
 * getBid() is an id made once per install and kept in the preferences.
 */
public class AnalyseManager {
    private static final String TAG = "AnalyseManager";
    private static final AnalyseManager INSTANCE = new AnalyseManager();

    public static AnalyseManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getBid() {
        Context context = ContextHolder.getContext();
        String bid = SharedPrefUtil.getString(context, "ANALYSE_BID");
        if (bid == null) {
            bid = UUID.randomUUID().toString().replace("-", "");
            SharedPrefUtil.putString(context, "ANALYSE_BID", bid);
        }
        return bid;
    }

    public void sendEvent(String name, String label, String value) {
        Log.i(TAG, name + " " + label + " " + value);
    }

    public void sendFailEvent(String name, String label, String value) {
        Log.i(TAG, "fail " + name + " " + label + " " + value);
    }
}
