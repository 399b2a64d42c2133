package com.google.android.gms.fc.core.analytics;

/**
 * How much the SDK reports: MAIN the logic events only, ALL the UI events too.
 */
public enum AnalyticsLevel {
    MAIN,
    ALL
}
