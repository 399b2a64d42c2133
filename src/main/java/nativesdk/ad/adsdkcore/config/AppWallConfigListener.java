package nativesdk.ad.adsdkcore.config;

import nativesdk.ad.adsdk.common.network.data.FetchAppWallConfigResult;

/**
 * Told by FetchAppWallConfigTask when a fetch starts, and how it ended.
 */
public interface AppWallConfigListener {
    void onLoadAppWallConfigStart();

    void onLoadAppWallConfigSuccess(FetchAppWallConfigResult.AppwallConfig config);

    void onLoadAppWallConfigFail(Error error);
}
