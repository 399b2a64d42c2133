/*
 * Holds the app's server-side master configuration as a Gson-mapped bean, with one field per JSON
 * key and nested static classes for the grouped sections. Callers read it through getters that
 * supply fallbacks instead of raw nulls. Nested sections are created on first access, empty URLs
 * are swapped for fixed addresses, and interval limits are raised to a floor. Many of these
 * getters write the fallback back into the field, so the first read changes the bean's state and
 * later reads see the stored value. Nothing here is synchronized.
 */
package mobi.norlevio.browserlibrary.config.jsonbean;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.util.AppEnv;
import com.google.gson.annotations.SerializedName;
import com.caldador.security.entity.info.BaseConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.norlevio.browserlibrary.LibConstants;

/**
 * 总控文件配置，来源于服务器的后台
 */

public class AppConfigBean implements BaseConfigBean {

    /**
     * Timing values from the "interval" object. When the object is present but a key is missing,
     * the field stays at 0. The outer getters return their own 0 or 1 fallback only when the whole
     * object is absent.
     */
    public static class Interval {
        @SerializedName("reopen_time")
        public long reopen_time;
        @SerializedName("reclose_time")
        public long reclose_time;
        @SerializedName("hide_delay_time")
        public long hideDelayTime;
        @SerializedName("appconfig")
        public int appConfig;
    }

    /**
     * URL set from the "protocolUrl" object. TextUtils.isEmpty is true for both null and "", so
     * either case makes a getter return its fixed fallback. Unlike getImportUrl, these getters do
     * not store the fallback in the field.
     */
    public static class ProtocolUrl {
        @SerializedName("app_domain")
        public String app_domain;
        @SerializedName("ad_domain")
        public String ad_domain;
        @SerializedName("ad_app_domain")
        public String ad_app_domain;
        @SerializedName("privacy")
        public String privacy;
        @SerializedName("help")
        public String help;
        @SerializedName("configPath")
        public String configPath;//配置路径
        @SerializedName("userAgreement")
        public String userAgreement;
        @SerializedName("resourcePath")
        public String resourcePath;//资源路径
        @SerializedName("feedback")
        public String feedback;
        @SerializedName("about")
        public String about;
        @SerializedName("versionCheck")
        public String versionCheck;



        public String getApp_domain() {
            return TextUtils.isEmpty(app_domain)?"http://api.config-service.example/":app_domain;
        }

        /**
         * Test mode is checked first, so in test mode a server-supplied ad_domain is ignored
         * entirely.
         */
        public String getAdDomain(Context context){

            if(AppEnv.isTestMode(context)){
                return "http://203.0.113.10:12201/";
            }
            return TextUtils.isEmpty(ad_domain)? "http://mo.config-service.example/":ad_domain;
        }

        /**
         * The test-mode address has no trailing slash while the fallback has one. getUrlConfig
         * appends "/p/config" straight onto whichever value this returns.
         */
        public String getAdAppDomain(Context context){
            if(AppEnv.isTestMode(context)){
                return "http://203.0.113.10:15580";
            }
            return TextUtils.isEmpty(ad_app_domain)? "http://mo.config-service.example/":ad_app_domain;
        }

        public String getPrivacy() {
            return TextUtils.isEmpty(privacy)?"http://api.config-service.example/resource/getHtml?type=privcy":privacy;
        }

        public String getHelp() {
            return TextUtils.isEmpty(help)?"http://api.config-service.example/resource/getHtml?type=help":help;
        }

        public String getUserAgreement() {
            return TextUtils.isEmpty(userAgreement)?"http://api.config-service.example/resource/getHtml?type=terms":userAgreement;
        }

        /**
         * 获取配置文件的请求地址
         * @param context
         * @param filename 配置文件名
         * @param file_ver 配置文件版本
         * @return
         */
        public String getUrlConfig(Context context, String filename, long file_ver){
            String url;
            // oem_url starts empty. For any file name other than the two handled below, the result
            // is only the query tail beginning with "&file_ver=".
            String oem_url="";
            String format = getAdAppDomain(context)+"/p/config?pubid=%s&moduleid=%s&pkg_ver=%s";
            // equalsIgnoreCase means "APP_CONFIG.JSON" matches as well. A null filename throws
            // NullPointerException here because the method is called on it.
            if(filename.equalsIgnoreCase("app_config.json")){
                oem_url = String.format(format, 2013, 10002, AppEnv.getInstance(context).getVersionCode());
            }
            // The two checks are independent ifs, but the names differ, so at most one of them can
            // set oem_url.
            if(filename.equalsIgnoreCase("app_conf_file_config.json")){
                oem_url = String.format(format, 2013, 10004, AppEnv.getInstance(context).getVersionCode());
            }
            // Continuing the example with file_ver 3, this appends "&file_ver=3&type=app" to the
            // formatted prefix.
            url = oem_url + "&file_ver="+file_ver+"&type=app";

            return url;
        }

        /**
         * configPath and resourcePath share the same fallback address, so both return it when
         * neither key is configured.
         */
        public String getConfigPath() {
            return TextUtils.isEmpty(configPath)?"http://api.config-service.example/resource/getResource":configPath;

        }

        public String getResourcePath() {
            return TextUtils.isEmpty(resourcePath)?"http://api.config-service.example/resource/getResource":resourcePath;
        }

        public String getFeedback() {
            return TextUtils.isEmpty(feedback)?"http://feedback.config-service.example/feedback/report":feedback;
        }

        public String getAbout() {
            return TextUtils.isEmpty(about)?"http://api.config-service.example/v/t":about;
        }

        public String getVersionCheck() {
            return TextUtils.isEmpty(versionCheck)?"http://feedback.config-service.example/version/update":versionCheck;

        }


    }

    /**
     * Gson calls this no-arg constructor, so the field initialisers below (version 1, sampleRate
     * 0.5, and so on) act as defaults for keys absent from the JSON.
     */
    public AppConfigBean() {
    }

    @Override
    public long getVersion() {
        return version;
    }

    /**
     * Always reports the bean as valid; no field is inspected.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Always returns the empty string, whatever the configuration holds.
     */
    @Override
    public String getUrl() {
        return "";
    }

    public long getReopenTime() {
        // Returns 0 only when the "interval" object is missing altogether.
        return interval == null ? 0 : interval.reopen_time;
    }

    /**
     * A missing interval gives 1, but an interval present without "reclose_time" gives 0. Calling
     * getInterval() first creates an empty Interval, so a later call here returns 0 instead of 1.
     */
    public long getReCloseTime() {
        return interval == null ? 1 : interval.reclose_time;
    }

    /**
     * Follows the same rule as getReCloseTime: 1 without an interval, and the raw field (0 if
     * unset) with one.
     */
    public long getideDelayTime() {
        return interval == null ? 1 : interval.hideDelayTime;
    }

    /**
     * Returns the stored rate as is, 0.5 when the key was absent. No range check is applied.
     */
    public float getSampleRate() {
        return sampleRate;
    }

    public boolean isUsageOpen() {
        return usageOpen;
    }

    public boolean isHideIcon() {
        return hideIcon;
    }

    public boolean isAppwallOpen() {
        return appwallOpen;
    }

    public String getGuidFacebook() {
        return guidFacebook;
    }

    /**
     * Returns 300 when the key is absent. The unit is not fixed anywhere in this bean.
     */
    public long getJunkScanInterval() {
        return junkScanInterval;
    }

    /**
     * An empty importUrl is replaced by the ServerUrls fallback and written back, so later calls skip
     * the check.
     */
    public String getImportUrl() {
        if (TextUtils.isEmpty(importUrl)) {
            importUrl = ((LibConstants.ServerUrls) null).configUrl;
        }
        return importUrl;
    }

    /**
     * An empty staticsUrl is replaced by the ServerUrls fallback and cached in the field, the same
     * way as importUrl.
     */
    public String getStaticsUrl() {
        if (TextUtils.isEmpty(staticsUrl)) {
            staticsUrl = ((LibConstants.ServerUrls) null).statUrl;
        }
        return staticsUrl;
    }

    /**
     * Only a null list is replaced with the six built-in entries and cached. An empty list sent by
     * the server is kept, so "[]" yields no brands. The field itself is returned, so changes made
     * by callers alter this bean.
     */
    public List<String> getFilterBrand() {
        if (filterBrand == null) {
            filterBrand = new ArrayList<String>();
            filterBrand.add("HUAWEI");
            filterBrand.add("HONOR");
            filterBrand.add("OPPO");
            filterBrand.add("VIVO");
            filterBrand.add("XIAOMI");
            filterBrand.add("GIONEE");
        }
        return filterBrand;
    }

    /**
     * Never returns null. The ConfigConsts created here carries its own defaults, which its
     * getters re-apply when values are null or out of range.
     */
    public ConfigConsts getConsts() {
        if (consts == null) {
            consts = new ConfigConsts();
        }
        return consts;
    }

    /**
     * Creating an empty ProtocolUrl here means every one of its getters falls back to its fixed
     * address when the JSON has no "protocolUrl".
     */
    public ProtocolUrl getProtocolUrl() {
        if(protocolUrl == null){
            protocolUrl = new ProtocolUrl();
        }
        return protocolUrl;
    }

    public Interval getInterval() {
        // Once this assignment runs, getReopenTime, getReCloseTime and getideDelayTime read the
        // new object's zero fields instead of their null fallbacks.
        if (interval == null) {
            interval = new Interval();
        }
        return interval;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public PushConfigBean getPushConfigBean() {
        // Uses the same lazy pattern: setPushConfigBean(null) makes the next call here create and
        // keep a fresh instance.
        if (mPushConfigBean == null) {
            mPushConfigBean = new PushConfigBean();
        }
        return mPushConfigBean;
    }

    public void setPushConfigBean(PushConfigBean pushConfigBean) {
        mPushConfigBean = pushConfigBean;
    }

    /**
     * Like the other section getters from here to getOneTapConfig, this never returns null and
     * stores what it creates. Callers can therefore change the returned object and see the change
     * on later calls.
     */
    public AdConfigBean getAdConfigBean() {
        if (adConfigBean == null) {
            adConfigBean = new AdConfigBean();
        }
        return adConfigBean;
    }

    public UpgradeConfigBean getUpgradeConfig(){
        if (upgradeConfig == null) {
            upgradeConfig = new UpgradeConfigBean();
        }
        return upgradeConfig;
    }

    public ScoreConfigBean getScoreConfigBean(){
        if (scoreConfigBean == null) {
            scoreConfigBean = new ScoreConfigBean();
        }
        return scoreConfigBean;
    }

    public AppLockTipDialogConfigBean getAppLockTipDialogConfigBean(){
        if (appLockTipDialogConfigBean == null) {
            appLockTipDialogConfigBean = new AppLockTipDialogConfigBean();
        }
        return appLockTipDialogConfigBean;
    }

    public AppLockFullDialogConfigBean getAppLockFullDialogConfigBean(){
        if (appLockFullDialogConfigBean == null) {
            appLockFullDialogConfigBean = new AppLockFullDialogConfigBean();
        }
        return appLockFullDialogConfigBean;
    }

    public DangerCard getDangerCard() {
        if(dangerCard == null){
            dangerCard = new DangerCard();
        }
        return dangerCard;
    }

    public NotificationCleanerConfig getNotificationCleanerConfig() {
        if (notificationCleanerConfig == null) {
            notificationCleanerConfig = new NotificationCleanerConfig();
        }
        return notificationCleanerConfig;
    }

    public OneTapConfig getOneTapConfig() {
        if(oneTapConfig == null){
            oneTapConfig = new OneTapConfig();
        }
        return oneTapConfig;
    }

    @SerializedName("upgradeConfig")
    UpgradeConfigBean upgradeConfig;

    /**
     * The JSON key differs from the field name. Renaming the field leaves the mapping intact, but
     * changing the annotation value stops the "scoreConfig" section from loading.
     */
    @SerializedName("scoreConfig")
    ScoreConfigBean scoreConfigBean;

    @SerializedName("applockFullDialogConfig")
    private AppLockFullDialogConfigBean appLockFullDialogConfigBean;

    @SerializedName("applockTipDialogConfig")
    private AppLockTipDialogConfigBean appLockTipDialogConfigBean;

    /**
     * Plain holder for the "upgradeConfig" section. Only its version has a non-zero default; the
     * rest are false, 0 or null when absent.
     */
    public static class UpgradeConfigBean{
        public UpgradeConfigBean() {
        }

        @SerializedName("isAvailable")
        private boolean isAvailable;

        @SerializedName("isUpgradContentAvailable")
        private boolean isUpgradContentAvailable;

        @SerializedName("timeInterval")
        private long timeInterval;

        @SerializedName("upgradeContent")
        private String upgradeContent;

        @SerializedName("versionName")
        private String versionName;

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public boolean isUpgradContentAvailable() {
            return isUpgradContentAvailable;
        }

        public void setUpgradContentAvailable(boolean upgradContentAvailable) {
            isUpgradContentAvailable = upgradContentAvailable;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public long getVersion() {
            return version;
        }

        /**
         * Defaults to 1 independently of the top-level version field; the two are read from
         * different JSON objects.
         */
        @SerializedName("version")
        private long version = 1;

        public long getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
        }

        public String getUpgradeContent() {
            return upgradeContent;
        }

        public void setUpgradeContent(String upgradeContent) {
            this.upgradeContent = upgradeContent;
        }
    }

    /**
     * Limits for the "scoreConfig" section. Several getters raise a value below a floor up to that
     * floor and write it back, so a later setter call is the only way to store a smaller value,
     * and it lasts only until the next get.
     */
    public static class ScoreConfigBean{
        @SerializedName("isAvailable")
        private boolean isAvailable;

        @SerializedName("timeInterval")
        private long timeInterval;

        //是否需要首日显示
        @SerializedName("isFirstDayShow")
        private boolean isFirstDayShow;


        @SerializedName("valid_times_limit")
        private int validTimesLimit;

        @SerializedName("safe_scan_limit")
        private int safeScanLimit;

        @SerializedName("battery_scan_limit")
        private int  batteryScanLimit;

        @SerializedName("clean_limit")
        private long cleanScanLimit;

        @SerializedName("cpu_cool_limit")
        private int cpuCoolLimit;

        @SerializedName("boost_limit")
        private long boostLimit;


        /**
         * validTimesLimit and safeScanLimit are returned unclamped, so they are 0 when the keys
         * are absent.
         */
        public int getValidTimesLimit() {
            return validTimesLimit;
        }

        public void setValidTimesLimit(int validTimesLimit) {
            this.validTimesLimit = validTimesLimit;
        }

        public int getSafeScanLimit() {
            return safeScanLimit;
        }

        public void setSafeScanLimit(int safeScanLimit) {
            this.safeScanLimit = safeScanLimit;
        }

        public int getBatteryScanLimit() {
            // Example: a configured 30 is raised to 60, and the field now holds 60.
            if(batteryScanLimit < 60){
                batteryScanLimit = 60;
            }
            return batteryScanLimit;
        }

        public void setBatteryScanLimit(int batteryScanLimit) {
            this.batteryScanLimit = batteryScanLimit;
        }

        public long getCleanScanLimit() {
            // 1000*60*60*24 is evaluated in int arithmetic as 86,400,000, which fits within int
            // range before widening to long. Example: a configured 3,600,000 becomes 86,400,000.
            if(cleanScanLimit < 1000*60*60*24){
                cleanScanLimit = 1000*60*60*24;
            }
            return cleanScanLimit;
        }

        public void setCleanScanLimit(long cleanScanLimit) {
            this.cleanScanLimit = cleanScanLimit;
        }

        public int getCpuCoolLimit() {
            // Values below 2, including the 0 of a missing key, become 2.
            if(cpuCoolLimit <2){
                cpuCoolLimit = 2;
            }

            return cpuCoolLimit;
        }

        public void setCpuCoolLimit(int cpuCoolLimit) {
            this.cpuCoolLimit = cpuCoolLimit;
        }

        public long getBoostLimit() {
            // This check uses <= where the others use <. A value exactly at 86,400,000 is
            // reassigned to the same number, so the result is identical.
            if(boostLimit <= (1000*60*60*24)){
                boostLimit = 1000*60*60*24;
            }
            return boostLimit;
        }

        public void setBoostLimit(long boostLimit) {
            this.boostLimit = boostLimit;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public long getTimeInterval() {
            // Uses the same 86,400,000 floor as cleanScanLimit. A missing key, which reads as 0,
            // returns the floor.
            if(timeInterval < 24 * 60 * 60 * 1000){
                timeInterval = 24 * 60 * 60 * 1000;
            }

            return timeInterval;
        }

        public void setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
        }

        public boolean isFirstDayShow() {
            return isFirstDayShow;
        }

        public void setFirstDayShow(boolean firstDayShow) {
            isFirstDayShow = firstDayShow;
        }
    }

    /**
     * Top-level config version returned by getVersion(). It is 1 until the JSON supplies one.
     */
    @SerializedName("version")
    public long version = 1;

    /**
     * The empty default is what lets getStaticsUrl and getImportUrl substitute their fallbacks.
     */
    @SerializedName("statics_url")
    public String staticsUrl = "";

    @SerializedName("import_url")
    public String importUrl = "";


    @SerializedName("sample_rate")
    public float sampleRate = 0.5f;

    @SerializedName("guid_clean")
    public String guidClean = "com.example.cleaner";

    @SerializedName("guid_facebook")
    public String guidFacebook = "https://www.facebook.com/example-page";

    @SerializedName("hide_icon")
    public boolean hideIcon = false;
    @SerializedName("appwall_open")
    public boolean appwallOpen = true;

    @SerializedName("usage_open")
    public boolean usageOpen = false;

    @SerializedName("fastcharge_guid_open")
    public boolean fastcharge_guid_open = true;

    @SerializedName("segment_id")
    public String segmentId = "";

    /**
     * Left null unless the JSON has "interval". This is what makes the 0 and 1 fallbacks in the
     * interval getters reachable.
     */
    @SerializedName("interval")
    public Interval interval;

    /**
     * Mapped from the JSON key "push", not from the field name.
     */
    @SerializedName("push")
    public PushConfigBean mPushConfigBean;

    @SerializedName("junkScanInterval")
    public long junkScanInterval = 300;
    @SerializedName("consts")
    public ConfigConsts consts;
    /**
     * Null when absent. getFilterBrand fills in the built-in list only in that case.
     */
    @SerializedName("filter_brand")
    public List<String> filterBrand;
    @SerializedName("protocolUrl")
    public ProtocolUrl protocolUrl;
    @SerializedName("adConfig")
    public AdConfigBean adConfigBean;

    @SerializedName("dangerCard")
    private DangerCard dangerCard;

    /**
     * The key is matched exactly as written here. It must stay identical to the server's key even
     * though its spelling differs from the field name.
     */
    @SerializedName("notifiactionCleanerConfig")
    private NotificationCleanerConfig notificationCleanerConfig;

    @SerializedName("oneTap")
    private OneTapConfig oneTapConfig;

    /**
     * Single flag, false when the "dangerCard" section or its key is missing.
     */
    public static class DangerCard{
        @SerializedName("isNeedShow")
        private boolean isNeedShow;

        public boolean isNeedShow() {
            return isNeedShow;
        }

        public void setNeedShow(boolean needShow) {
            isNeedShow = needShow;
        }
    }

    /**
     * Unlike ScoreConfigBean, timeInterval here has no floor: it is 0 when absent and returned
     * unchanged.
     */
    public static class AppLockFullDialogConfigBean{
        public AppLockFullDialogConfigBean() {
        }

        @SerializedName("isNeedShow")
        private boolean isNeedShow;

        @SerializedName("timeInterval")
        private long timeInterval;

        public boolean isNewInstallFirstDayShow() {
            return isNewInstallFirstDayShow;
        }

        public void setNewInstallFirstDayShow(boolean newInstallFirstDayShow) {
            isNewInstallFirstDayShow = newInstallFirstDayShow;
        }

        //是否需要首日显示
        @SerializedName("isNewInstallFirstDayShow")
        private boolean isNewInstallFirstDayShow;


        public boolean isNeedShow() {
            return isNeedShow;
        }

        public void setNeedShow(boolean needShow) {
            isNeedShow = needShow;
        }

        public long getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
        }
    }

    /**
     * Its first-day flag is read from "isNewInstallShow", while the full dialog uses
     * "isNewInstallFirstDayShow". The two sections are therefore filled from different keys.
     */
    public static class AppLockTipDialogConfigBean{
        public AppLockTipDialogConfigBean() {
        }

        @SerializedName("isNeedShow")
        private boolean isNeedShow;

        @SerializedName("timeInterval")
        private long timeInterval;

        //是否首日显示
        @SerializedName("isNewInstallShow")
        private boolean isNewInstallShow;

        public boolean isNewInstallShow() {
            return isNewInstallShow;
        }

        public void setNewInstallShow(boolean newInstallShow) {
            isNewInstallShow = newInstallShow;
        }


        public boolean isNeedShow() {
            return isNeedShow;
        }

        public void setNeedShow(boolean needShow) {
            isNeedShow = needShow;
        }

        public long getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
        }
    }



    /**
     * Integer fields rather than int, so an explicit JSON null can reach them. Each getter
     * replaces such a value with its default and stores it.
     */
    public static class ConfigConsts{
        public ConfigConsts(){}

        @SerializedName("usageInterval")
        public Integer usageInterval = 604800;
        @SerializedName("usagefirstInterval")
        public Integer usagefirstInterval = 86400;
        @SerializedName("report_sample_rate")
        public Integer report_sample_rate = 5;

        public Integer getUsageInterval() {
            // Replaces null or any value of 0 or below with 604800. Example: -1 becomes 604800;
            // 100 stays 100.
            if(usageInterval == null||usageInterval<=0) {
                usageInterval = 604800;
            }
            return usageInterval;
        }

        public Integer getUsagefirstInterval() {
            // Same rule as getUsageInterval, with 86400 as the replacement.
            if(usagefirstInterval == null||usagefirstInterval<=0) {
                usagefirstInterval = 86400;
            }
            return usagefirstInterval;
        }

        public Integer getReport_sample_rate() {
            // Works as a floor of 5 rather than only guarding null or non-positive values.
            // Example: 3 becomes 5, while 10 stays 10.
            if(report_sample_rate == null||report_sample_rate<5) {
                report_sample_rate = 5;
            }
            return report_sample_rate;
        }

    }

    /**
     * 广告配置数据
     */
    public static class AdConfigBean {
        @SerializedName("version")
        public Integer version = 0;

        @SerializedName("date")
        private String date = "";

        /**
         * Map from the "promoteAd" object, null when absent. Unlike the outer sections, it has no
         * lazy creation, so callers must check for null.
         */
        @SerializedName("promoteAd")
        public Map<String, PromoteAdItem> importAd;

        @SerializedName("nativeAd")
        public NativeAd nativeAd;

        /**
         * Auto-unboxes version into a long. After setVersion(null), this call throws
         * NullPointerException.
         */
        public long getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        /**
         * Native ad settings. topLimit starts at 0 and the position strings stay null when their
         * keys are missing.
         */
        public static class NativeAd{
            public NativeAd() {
            }

            @SerializedName("topLimit")
            private Integer topLimit = 0;

            //是否首次显示
            @SerializedName("isFirstTimeShow")
            private boolean isFirstTimeShow;

            @SerializedName("positionInElse")
            private String positionInElse;

            @SerializedName("positionInScan")
            private String positionInScan;




            public boolean isAvailable() {
                return isAvailable;
            }

            public void setAvailable(boolean available) {
                isAvailable = available;
            }

            @SerializedName("isAvailable")
            private boolean isAvailable;

            public Integer getTopLimit() {
                return topLimit;
            }

            public void setTopLimit(Integer topLimit) {
                this.topLimit = topLimit;
            }

            public boolean isFirstTimeShow() {
                return isFirstTimeShow;
            }

            public void setFirstTimeShow(boolean firstTimeShow) {
                isFirstTimeShow = firstTimeShow;
            }

            public String getPositionInElse() {
                return positionInElse;
            }

            public void setPositionInElse(String positionInElse) {
                this.positionInElse = positionInElse;
            }

            public String getPositionInScan() {
                return positionInScan;
            }

            public void setPositionInScan(String positionInScan) {
                this.positionInScan = positionInScan;
            }
        }

        /**
         * One promote entry per map key. With no initialisers, each missing key leaves false, 0 or
         * null.
         */
        public static class PromoteAdItem {

            public PromoteAdItem() {
            }

            @SerializedName("isAvailable")
            private boolean isAvailable;

            @SerializedName("dailyShowLimit")
            private int dailyShowLimit;

            @SerializedName("position")
            private int position;

            @SerializedName("appVersion")
            private int appVersion;

            @SerializedName("packageName")
            private String packageName;


            public String getGpUrl() {
                return gpUrl;
            }

            public void setGpUrl(String gpUrl) {
                this.gpUrl = gpUrl;
            }

            @SerializedName("gpUrl")
            private String gpUrl;

            public boolean isAvailable() {
                return isAvailable;
            }

            public void setAvailable(boolean available) {
                isAvailable = available;
            }

            public int getDailyShowLimit() {
                return dailyShowLimit;
            }

            public void setDailyShowLimit(int dailyShowLimit) {
                this.dailyShowLimit = dailyShowLimit;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(int appVersion) {
                this.appVersion = appVersion;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * All three flags default to true. A missing section, or a missing key inside it, therefore
     * leaves the feature switched on.
     */
    public static class NotificationCleanerConfig{
        public NotificationCleanerConfig() {
        }

        @SerializedName("isEnable")
        private boolean isEnable = true;

        @SerializedName("isNavNeedShow")
        private boolean isNavNeedShow = true;

        @SerializedName("isCardNeedShow")
        private boolean isCardNeedShow = true;

        public boolean isNavNeedShow() {
            return isNavNeedShow;
        }

        public void setNavNeedShow(boolean navNeedShow) {
            isNavNeedShow = navNeedShow;
        }

        public boolean isCardNeedShow() {
            return isCardNeedShow;
        }

        public void setCardNeedShow(boolean cardNeedShow) {
            isCardNeedShow = cardNeedShow;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }
    }

    /**
     * isEnable defaults to true and oneTapVersion to 0. The version is read from the capitalised
     * key "OneTapVersion".
     */
    public static class OneTapConfig{
        public OneTapConfig() {
        }

        @SerializedName("isEnable")
        private boolean isEnable = true;

        @SerializedName("OneTapVersion")
        private long oneTapVersion = 0;

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        public long getOneTapVersion() {
            return oneTapVersion;
        }

        public void setOneTapVersion(long oneTapVersion) {
            this.oneTapVersion = oneTapVersion;
        }
    }
}
