/*
 * Models the JSON reply of global settings nested under global_config: network permissions and
 * intervals for wifi and mobile, timeouts, alarm scheduling, cache limits and notice retry rules.
 * Callers test isFailed before reading globalconfig.
 */
package nativesdk.ad.adsdk.common.network.data;

import com.google.gson.annotations.SerializedName;

public class FetchGlobalConfigResult {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("global_config")
    public GlobalConfig globalconfig;


    /**
     * Gson leaves any absent key at its Java default, so a missing allow flag reads as false and a
     * missing interval or limit as 0; readers cannot tell an omitted value from an explicit one.
     */
    public final static class GlobalConfig {
        @SerializedName("wifi_allow")
        public boolean wifiAllow;
        @SerializedName("mobile_allow")
        public boolean mobileAllow;
        @SerializedName("wifi_interval")
        public long wifiInterval;
        @SerializedName("mobile_interval")
        public long mobileInterval;
        @SerializedName("max_timeout")
        public long maxTimeout;
        @SerializedName("max_jump_count")
        public int maxJumpCount;
        @SerializedName("alarm_allow")
        public boolean alarmAllow;
        @SerializedName("alarm_interval")
        public long alarmInterval;
        //缓存有效时长
        @SerializedName("ad_valid_time")
        public long adValidTime;
        //缓存广告个数上限
        @SerializedName("ad_count_limit")
        public int adCountLimit;

        @SerializedName("network_switch_allow")
        public boolean networkSwithAllow;
        @SerializedName("allow_installed_pkg")
        public boolean installedPkgAllow;
        @SerializedName("notice_allow")
        public boolean noticeAllow;
        @SerializedName("notice_valid_time")
        public long noticeValidTime;
        @SerializedName("notice_max_retry")
        public int maxNoticeRetry;
        @SerializedName("allow_notice_analytics")
        public boolean noticeAnalyticsAllow;
    }

    /**
     * Same rule as the other fetch results: a null result, a missing global_config or a status not
     * exactly "OK" means failure.
     */
    public static boolean isFailed(FetchGlobalConfigResult result) {
        if (result == null || result.globalconfig == null || !"OK".equals(result.status)) {
            return true;
        } else {
            return false;
        }
    }
}
