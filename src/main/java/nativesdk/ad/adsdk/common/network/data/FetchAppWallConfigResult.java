/*
 * Models the JSON reply carrying app wall settings: texts for tabs, content titles and the install
 * button, plus a list of DKConfig entries, each giving an id, source, priority and cache time.
 * isFailed gates any use of the reply.
 */
package nativesdk.ad.adsdk.common.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchAppWallConfigResult {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("appwall_config")
    public AppwallConfig appwallconfig;


    public static final class DKConfig {
        @SerializedName("dkad_id")
        public String id;
        @SerializedName("dkad_source")
        public String source;
        /**
         * Gson leaves priority and cacheTime at 0 when their keys are absent.
         */
        @SerializedName("dkad_priority")
        public int priority;
        @SerializedName("dkad_cache_time")
        public long cacheTime;
    }

    public final static class AppWallStyle {
        @SerializedName("content_title")
        public List<String> contentTitles;
        @SerializedName("tab_title")
        public List<String> tabTitles;
        @SerializedName("install_text")
        public String install;
    }

    public final static class AppwallConfig {
        @SerializedName("appwall_style")
        public AppWallStyle appwallStyle;
        @SerializedName("dk_config")
        public List<DKConfig> dkConfig;
    }

    /**
     * Fails on a null result, a missing appwall_config object or any status other than exactly
     * "OK"; a config that is present but empty still passes.
     */
    public static boolean isFailed(FetchAppWallConfigResult result) {
        if (result == null || result.appwallconfig == null || !"OK".equals(result.status)) {
            return true;
        } else {
            return false;
        }
    }
}
