package nativesdk.ad.adsdkcore.config;

import nativesdk.ad.adsdk.common.network.data.FetchGlobalConfigResult;

/**
 * Told by FetchGlobalConfigTask when a fetch starts, and how it ended.
 */
public interface GlobalConfigListener {
    void onLoadGlobalConfigStart();

    void onLoadGlobalConfigSuccess(FetchGlobalConfigResult.GlobalConfig config);

    void onLoadGlobalConfigFail(Error error);
}
