/*
 * Shared data types for the security and cleaning screens: enums for scan stages, process kinds,
 * settings-row layouts and background task kinds, plus small holder classes. AppSetItem describes
 * one settings row and is readable by Gson through its SerializedName keys. ProcessInfoWrapper
 * pairs a process with its icon and a selection flag and takes its identity from the package name
 * alone. StatisticResult is a mutable set of counters and ignore flags whose constructor and
 * reset() bring it to the same zeroed state, each stamping updateTime with the current time.
 */
package com.caldador.security.entity;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import mobi.caldador.booster.junkclean.process.ProcessInfo;

public class AppEntity {
    /**
     * Scan stages listed from START to END, so ordinal() and values() follow that sequence.
     */
    public static enum ScanState implements Serializable {
        START,
        PROTECTECTIONCHECK,
        SCANVIRUSEND,
        SCANJUNKEND,
        END
    }

    /**
     * One row of a settings list, built either through the constructor or by Gson using the keys
     * in the annotations; mDesc has no annotation, so Gson maps it under its field name "mDesc".
     */
    public static class AppSetItem {
        @SerializedName("title")
        public Integer mTitleId = -1;//标题资源

        public String mDesc = ""; //描述标题
        @SerializedName("message")
        public Integer mMessage = -1;//消息资源
        @SerializedName("icon_id")
        public Integer mIconId = -1; //图标资源
        @SerializedName("enable")
        public boolean mEnable = true; //状态 true：开 false:关
        @SerializedName("type")
        public AppSetItemType mType; //设置项显示类型
        @SerializedName("gap_type")
        public GapType mGapType;



        /**
         * The parameter order (icon, type, gap, title, message, desc, enable) differs from the
         * field order, so callers must pass arguments positionally as declared here; the int ids
         * are autoboxed into the Integer fields.
         */
        public AppSetItem(int iconId, AppSetItemType type, GapType gapType, int titleId, int message, String desc, boolean enable) {
            mIconId = iconId;
            mType = type;
            mTitleId = titleId;
            mGapType = gapType;
            mEnable = enable;
            mDesc = desc;
            mMessage = message;
        }

        /**
         * Forwards every argument unchanged to the constructor, so each call returns a new,
         * independent item.
         */
        public static AppSetItem formatItem(int iconId, AppSetItemType type, GapType gapType, int titleId, int message, String desc, boolean enable) {
            AppSetItem item = new AppSetItem(iconId, type, gapType, titleId, message, desc, enable);
            return item;
        }

    }

    public static enum PermissonActivitySourceType implements Serializable {
        ONKEYSCAN,
        NOTIFYCHECK
    }

    public static enum AppSetItemType {
        TOGGLE,
        TOGGLECHECK,
        MORE,
        MIDTEXT
    }

    public static enum GapType {
        NONE,
        GAPLINE,
        GPAGROUP
    }


    /**
     * The type field is package-private, so only code in this package can read or set it directly;
     * processData() has an empty body and has no effect when called.
     */
    public static class ProcessCardData implements Serializable {
        ProcessType type;

        public void processData() {

        }
    }

    /**
     * Declared without static, so an instance can only be created through an existing AppEntity,
     * as in entity.new ThemeSettingsEntity(); the colors are stored as plain strings with no
     * parsing or checking here.
     */
    public class ThemeSettingsEntity {
        public String backgroundColor;
        public String divideColor;
        public String dockColor;
        public String fontTintColor;
        public String fontColor;
    }

    /**
     * Adds nothing to ProcessCardData and only gives battery data its own type.
     */
    public static class BatteryProcessData extends ProcessCardData {

    }

    /**
     * Each wrapped process starts out selected, because selected defaults to true.
     */
    public static class ProcessInfoWrapper {
        public Drawable appIcon;
        public ProcessInfo processInfo;
        public boolean selected = true;

        /**
         * Equality uses only the package name, so the icon and the selected flag are ignored; two
         * wrappers for the same package count as one in a HashSet. Both wrappers must have a
         * non-null processInfo, and this wrapper's package name must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ProcessInfoWrapper
                    && processInfo.getPackageName().equals(((ProcessInfoWrapper) o).processInfo.getPackageName());
        }

        /**
         * Hashes the same package name that equals() compares, which keeps equal wrappers in the
         * same hash bucket.
         */
        @Override
        public int hashCode() {
            return processInfo.getPackageName().hashCode();
        }
    }

    public static enum ProcessType implements Serializable {
        SECURITY_SCAN,
        CLEAN,
        BATTERY,
        DEEP_SCAN,
        PRIVACY_CLEAN,
        PHONE_BOOST,
        NOTIFY,
        CPU_COOLER,
        NOTIFICATION_CLEANER
    }

    /**
     * Counters for found, ignored, uninstalled and resolved issues, run counts per feature, and
     * flags for ignored junk, search history, browser history and clipboard.
     */
    public static class StatisticResult {

        public int fondProblemNum;
        public int ignoreVirusNum;
        public int uninstallVirusNum;
        public int ignoreRiskNum;
        public int uninstallRiskNum;
        public int resolveRiskNum;
        public int protectionNum;
        public int fondRiskWarning;
        public int usageNum;
        public int ignoreUsageNum;
        public int lockStateNum;
        public int ignoreLockStateNum;
        public int lockUsageNum;
        public int ignoreLockUsageNum;
        public int fondJunkNum;
        public int scanNum;
        public int deepScanNum;
        public int junkScanNum;
        public int cleanNum;
        public int boosterNum;
        public int batteryNum;
        public int coolerNum;
        public boolean ignoreJunk;
        public long junkSize;
        public boolean ignoreSearchHistory;
        public int searchHistoryNum;
        public boolean ignoreBrowserHistory;
        public int browserHistoryNum;
        public boolean ignoreClipBoard;
        public int clipboard;
        public long updateTime;


        /**
         * Explicitly sets every field to the Java default of 0 or false, so the only real work is
         * the updateTime stamp.
         */
        public StatisticResult() {
            fondProblemNum = 0;
            ignoreVirusNum = 0;
            uninstallVirusNum = 0;
            ignoreRiskNum = 0;
            uninstallRiskNum = 0;
            resolveRiskNum = 0;
            protectionNum = 0;
            fondRiskWarning = 0;
            usageNum = 0;
            ignoreUsageNum = 0;
            lockStateNum = 0;
            ignoreLockStateNum = 0;
            lockUsageNum = 0;
            ignoreLockUsageNum = 0;
            ignoreJunk = false;
            junkSize = 0;
            ignoreSearchHistory = false;
            searchHistoryNum = 0;
            ignoreBrowserHistory = false;
            browserHistoryNum = 0;
            ignoreClipBoard = false;
            clipboard = 0;
            fondJunkNum = 0;
            scanNum = 0;
            deepScanNum = 0;
            junkScanNum = 0;
            cleanNum = 0;
            boosterNum = 0;
            batteryNum = 0;
            coolerNum = 0;
            // Calendar.getInstance().getTimeInMillis() gives the same epoch milliseconds as the
            // System.currentTimeMillis() call in reset().
            updateTime = Calendar.getInstance().getTimeInMillis();
        }

        /**
         * Clears every field that the constructor sets and stamps updateTime with the current
         * time; a field added to the class needs a line in both places, or it will survive a
         * reset.
         */
        public void reset() {
            fondProblemNum = 0;
            ignoreVirusNum = 0;
            uninstallVirusNum = 0;
            ignoreRiskNum = 0;
            uninstallRiskNum = 0;
            resolveRiskNum = 0;
            protectionNum = 0;
            fondRiskWarning = 0;
            usageNum = 0;
            ignoreUsageNum = 0;
            lockStateNum = 0;
            ignoreLockStateNum = 0;
            lockUsageNum = 0;
            ignoreLockUsageNum = 0;
            junkSize = 0;
            searchHistoryNum = 0;
            browserHistoryNum = 0;
            clipboard = 0;
            fondJunkNum = 0;
            scanNum = 0;
            deepScanNum = 0;
            junkScanNum = 0;
            boosterNum = 0;
            cleanNum = 0;
            batteryNum = 0;
            coolerNum = 0;
            updateTime = System.currentTimeMillis();
            ignoreClipBoard = false;
            ignoreBrowserHistory = false;
            ignoreSearchHistory = false;
            ignoreJunk = false;
        }
    }

    /**
     * Holds the value of the Gson key "version"; it stays 0 unless something assigns it.
     */
    public static class ResourceVerion{
        @SerializedName("version")
        public Integer version = 0;
    }

    public static enum TaskType {
        APP_CONFIG,
        HEART_BEAT,
        NET_CONNETED,
        UPDATE_CONFIG,
        APP_CONF_FILE,
        AD_CONFIG,
        PUSH_CONFIG,
    }
}
