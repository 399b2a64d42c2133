/*
 * Holds constant values for the whole app, grouped in nested classes: preference file and key
 * names, intent action strings, result-type labels, process extra keys with numeric source codes,
 * asset URLs for the terms and privacy pages, and slot identifiers. The outer class cannot be
 * instantiated. Several members in IntentAction and ProcessKey are public static but not final, so
 * any code can reassign them at runtime, unlike the final constants elsewhere.
 */
package com.caldador.security.constant;

import android.os.Build;

public final class Constant {

    /**
     * A private constructor blocks instantiation, so members are reached only through the class
     * name.
     */
    private Constant() {
    }

    public static final String ApplicationId = "com.clean.security.memory.booster.master.antivirus";

    public static final String PR = "SP_";

    public static final int REQUEST_STATUS_CODE = 3;

    public static final String UPGRADE_SHOW_TIME = "upgrade_show_time";

    /**
     * Read once when the class is initialized, from the SDK level of the running device. Compare
     * it against Build.VERSION_CODES values to gate code for a given version.
     */
    public static final int API = Build.VERSION.SDK_INT;

    public final static long CONST_SID = 888888;

    /**
     * Its name matches the ProcessKey.DoneWithType string key, but the two are separate members.
     */
    public enum DoneWithType {

        EMPTY, SCANED
    }

    public static class Params {
        public static final String PARAMS_QUESTION_NUM = "com.caldador.security.PARAMS_QUESTION_NUM";
    }

    public static class IntentAction {
        /**
         * Unlike the action values below it, INTNT_TYPE is not final. Every action value carries
         * the same package-style prefix, which keeps it distinct from other apps' actions.
         */
        public static String INTNT_TYPE = "INTNT_TYPE";
        public static final String INTNT_TYPE_OPEN_APPLOCKER = "com.caldador.security.INTNT_TYPE_OPEN_APPLOCKER";
        public static final String INTNT_TYPE_OPEN_APPLOCKER_SNOOPER = "com.caldador.security.INTNT_TYPE_OPEN_APPLOCKER_SNOOPER";
        public static final String INTNT_TYPE_CARD_CLICK = "com.caldador.security.INTNT_TYPE_CARD_CLICK";
        public static final String INTNT_TYPE_RESCAN = "com.caldador.security.INTNT_TYPE_RESCAN";
        public static final String INTNT_TYPE_OPEN_CLOSE_LOGO = "com.caldador.security.INTNT_TYPE_OPEN_CLOSE_LOGO";
        public static final String INTNT_TYPE_SCORE_DIALOG = "com.caldador.security.INTNT_TYPE_SCORE_DIALOG";
    }


    /**
     * PREF_FILE_NAME names a preferences file; every other field here is a key name within a file.
     */
    public static final class Pref {
        public static final String PREF_FILE_NAME = "myanalytics";
        /**
         * HEARTBEAT_TIME ("heartbeat_time") and PREF_HEART_BEAT_TIME ("heart_beat_time") are
         * different strings, so they read and write two separate entries.
         */
        public static final String HEARTBEAT_TIME = "heartbeat_time";

        public static final String PREF_LAST_UPLOAD_EVENT_TIME = "last_upload_event_time";
        public static final String PREF_LAST_UPLOAD_INFO_DAY = "last_upload_info_day";
        public static final String PREF_LAST_CHECK_DB_SPACE_TIME = "last_check_db_space_time";
        public static final String PREF_HEART_BEAT_TIME = "heart_beat_time";

        public static final String PREF_REFERRER = "referrer";

        public static final String IS_FIRST_LAUNCH = "first_launch";
        public static final String IS_FIRST_LAUNCH_MAIN = "first_launch_main";
        //首次启动的时间戳
        public static final String FIRST_LAUNCH_TIME = "first_launch_time";

        public static final String BATTERY_CLEAN_TIME = "battery_clean_time";

        //推广广告
        /***
         * 推广广告显示的时间间隔
         */
        public static final String PROMOTE_AD_TIME_STEP = "promote_ad_time";

        public static final String FIRST_SCAN_TIME = "FIRST_SCAN_TIME";
        public static final String ONE_TAP_SHOW_TIME = "ONE_TAP_SHOW_TIME";
        /**
         * The stored key is the value "ONE_TAP_CREATED", not the field name. Changing the value
         * orphans entries saved under the old string.
         */
        public static final String IS_ONE_TAP_SHOWED = "ONE_TAP_CREATED";

        //标记当前是否可以计入评分条件，有效次数
        public static final String IS_VALID_TO_COUNT = "IS_VALID_TO_COUNT";

        //积攒了多少些可以提示用户评分的事件
        public static final String SCORE_VALID_TIMES = "SCORE_VALID_TIMES";
        public static final String SCORE_TIME = "score_time";
        //标记是否已经评过分
        public static final String IS_ALREADY_SCORE = "IS_ALREADY_SCORE";

    }

    public static final class TermsAndPrivacy {

        public static final String TERMS_OF_SERVICE = "file:///android_asset/terms.html";

        public static final String PRIVACY_POLICY = "file:///android_asset/privacy.html";
    }

    /**
     * Each value equals its field name. Entries already saved stay under the old string, so
     * changing a value loses them.
     */
    public static final class TimerIntervalPrefKey {
        public static final String APP_CONF_FILE_INTERVAL = "APP_CONF_FILE_INTERVAL";
        public static final String AD_INTERVAL = "AD_INTERVAL";
        public static final String APP_CONFIG_INTERVAL = "APP_CONFIG_INTERVAL";
        public static final String UPDATE_INTERVAL = "UPDATE_INTERVAL";
    }

    /**
     * Each label's value equals its field name, so the strings can be compared directly or logged
     * as they are.
     */
    public static final class ResultType {
        public static final String VIRUS = "VIRUS";
        public static final String PERMISSION = "PERMISSION";
        public static final String PROTECTION = "PROTECTION";
        public static final String BROWSING = "BROWSING";
        public static final String PRIVACY = "PRIVACY";
        public static final String APP_LOCK = "APP_LOCK";
        public static final String GARBAGE = "GARBAGE";
        public static final String TROJAN = "TROJAN";
        public static final String TROJAN_FILE = "TROJAN_FILE";
        public static final String CLIPBOARD = "CLIPBOARD";
        public static final String USEAGE = "USEAGE";
        public static final String VULNERABILITY = "VULNERABILITY";
        public static final String SEARCH = "SEARCH";
        public static final String APPLOCK_ONE = "APPLOCK_ONE";
        public static final String APPLOCK_TWO = "APPLOCK_TWO";

    }

    /**
     * Every field in ProcessKey and its nested classes is a mutable static String or int.
     * Reassigning one changes the key for every later reader in the process.
     */
    public static class ProcessKey {
        public static String ProcessTypeSource = "ProcessTypeSource";
        public static String ProcessType = "ProcessType";
        public static String DoneWithType = "DoneWithType";

        public static class Booster {
            public static String CleanSpace = "BoostCleanSpace";
        }

        public static class PhoneBoost {
            public static String CleanSpace = "CleanSpace";
            public static String UseMemory = "UseMemory";
        }

        public static class PrivacyClean {
            public static String CleanCount = "CleanCount";
        }

        public static class CpuClean {
            public static String CPUTempRature = "CPUTempRature";
            public static String CPUDropedTempRature = "CPUDropedTempRature";
        }

        public static class Battery {
            public static String BatteryScanType = "BatteryScanType";
            public static String SaveTimeHour = "SaveTimeHour";
            public static String SaveTimeMinute = "SaveTimeMinute";

            public static String PhoneTimeOn = "PhoneTimeOn";
            public static String VidioTimeOn = "VidioTimeOn";
            public static String WifiTimeOn = "WifiTimeOn";
        }

        /**
         * The codes run without gaps from 100 (frompush) to 113 (oneTap), one per entry, so each
         * source has a distinct value. A new entry needs a number outside this range to stay
         * distinguishable.
         */
        public static class ProcessTypeFromSource {
            public static int frompush = 100;
            public static int fromhome = 101;
            public static int fromGeneralCard = 102;
            public static int fromsidebar = 103;
            public static int fromResultRescan = 104;
            public static int fromFunctionCard = 105;
            public static int fromHomeDilog = 106;
            public static int fromHomeTipDilog = 107;
            public static int fromScanResultUsageCard = 108;
            public static int fromResultCard = 109;
            public static int fromResultCommonCard = 110;
            public static int fromResultKillSelf = 111;
            public static int notifyAuto=112;
            public static int oneTap=113;
        }

    }
    public static final class AppPrefKey {

        public static final String APP_SCAN_TIME = "APP_SCAN_TIME";
        public static final String APP_SCAN_JUNK_TIME = "APP_SCAN_JUNK_TIME";
        public static final String APP_INSTALL_TIME = "APP_INSTALL_TIME";
    }

    /**
     * Slot identifiers are kept as strings so their leading zeros survive. Within each group the
     * last two digits count up from 01, for example "00101" to "00105" for the battery slots.
     */
    public static final class AD_SLOT_NAME {
        //BATTERY模块广告位
        public final static String SLOT_BATTERY_ONE = "00101";
        public final static String SLOT_BATTERY_TWO = "00102";
        public final static String SLOT_BATTERY_THREE = "00103";
        public final static String SLOT_BATTERY_FOUR = "00104";
        public final static String SLOT_BATTERY_FIVE = "00105";

        //CLEANER模块广告位
        public final static String SLOT_CLEANER = "00201";

        //COVER模块广告位
        public final static String SLOT_COVER = "00301";

        //Defender模块广告位
        public final static String SLOT_DEFENDER_ONE = "00401";
        public final static String SLOT_DEFENDER_TWO = "00402";

        //扫描结果模块广告位
        public final static String SLOT_RESULT_ONE = "25001";
        public final static String SLOT_RESULT_TWO = "25002";
        public final static String SLOT_RESULT_THREE = "25003";
        public final static String SLOT_RESULT_FOUR = "25004";


    }
}
