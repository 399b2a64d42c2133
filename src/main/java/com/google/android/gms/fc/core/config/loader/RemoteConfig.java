package com.google.android.gms.fc.core.config.loader;

/**
 * What ConfigLoader needs of a config: its version, and where a newer one may be fetched.
 */
public interface RemoteConfig {
    int getVersion();

    /**
     * The config server's address for this config; empty means no updates.
     */
    String getUpdateUrl();
}
