package com.common.lib.analyse.tracker;

import com.common.lib.analyse.event.EventReporter;

/**
 * Stand-in for the analytics SDK's event tracker: each event is logged locally through
 * {@link EventReporter}.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, String label) {
        EventReporter.getInstance().reportEvent(name, label);
    }

    public void sendEvent(String name, String label) {
        EventReporter.getInstance().reportEvent(name, label);
    }

    public void sendValue(String name, String value) {
        EventReporter.getInstance().reportValue(name, value);
    }
}
