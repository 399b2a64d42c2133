package com.google.android.gms.fc.core.analytics;

public class AnalyticsKeys {
    public static final String currentConfigVersion = "current_config_version";
    public static final String configUpgrade = "config_upgrade";
    public static final String enforceOpen1 = "enforce_open_1";
}
