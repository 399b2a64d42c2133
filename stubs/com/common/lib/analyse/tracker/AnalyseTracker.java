package com.common.lib.analyse.tracker;

/**
 * Stand-in for the analytics SDK's tracker under its third name; logs locally.
 */
public class AnalyseTracker extends EventTracker {
    private static final AnalyseTracker INSTANCE = new AnalyseTracker();

    public static AnalyseTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String name, String label) {
        logEvent(name, label);
    }
}
