package com.common.lib.analyse.tracker;

/**
 * Stand-in for the analytics SDK's tracker under its other name; logs locally.
 */
public class AnalyticsTracker extends EventTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }
}
