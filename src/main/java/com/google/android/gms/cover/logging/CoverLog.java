/*
 * Hands out loggers that write to the Android log under a tag built from "CoverSdk", with output
 * gated by static switches or by marker files on external storage. getLogger returns an anonymous
 * Logger whose debug and warn calls pass when the matching static switch is on or when any of
 * three DebugFlags (global, SDK-wide, per-logger) finds its marker file. Each DebugFlag checks its
 * file once and keeps the answer. The two static flags are therefore shared by all loggers, and
 * adding or removing a marker later does not change a flag that has already been read.
 */
package com.google.android.gms.cover.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CoverLog {
    private static final DebugFlag globalDebugFlag = new DebugFlag("Global");

    private static final DebugFlag coverDebugFlag = new DebugFlag("CoverSdk");

    static boolean verboseEnabled = false;

    static boolean debugEnabled = false;

    static boolean infoEnabled = true;

    static boolean warnEnabled = true;

    static boolean errorEnabled = true;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static Logger getLogger(String name) {
        // A null or empty name gives the tag "CoverSdk"; the name "net" gives "CoverSdk.net",
        // whose marker file is "logger.CoverSdk.net.debug".
        final String tag = name == null || name.isEmpty() ? coverDebugFlag.tag : coverDebugFlag.tag + "." + name;

        return new Logger() {

            private final DebugFlag flag = new DebugFlag(tag);

            private boolean checkDebug() {
                // Any one of the three marker files is enough, e.g. "logger.Global.debug" turns
                // debug on for every logger.
                return globalDebugFlag.isEnabled() || coverDebugFlag.isEnabled() || flag.isEnabled();
            }

            @Override
            public boolean isDebugEnabled() {
                return CoverLog.isDebugEnabled() || checkDebug();
            }

            @Override
            public void debug(String message) {
                if (isDebugEnabled()) {
                    Log.d(tag, message);
                }
            }

            // warnEnabled defaults to true, so the marker files only matter here once that switch
            // is set false.
            public boolean isWarnEnabled() {
                return CoverLog.isWarnEnabled() || checkDebug();
            }

            @Override
            public void warn(String message) {
                if (isWarnEnabled()) {
                    Log.w(tag, message);
                }
            }

            @Override
            public void warnWithException(String message, Throwable tr) {
                if (isWarnEnabled()) {
                    Log.w(tag, message, tr);
                }
            }
        };
    }

    /**
     * Enabled when a marker file "logger.&lt;tag&gt;.debug" exists on external storage.
     */
    private static class DebugFlag {

        final String tag;

        /**
         * Null means the file has not been checked yet; after the first check it holds true or
         * false for good.
         */
        Boolean cachedValue = null;

        public DebugFlag(String tag) {
            this.tag = tag;
        }

        public boolean isEnabled() {
            if (null == cachedValue) {
                cachedValue = fileExists("logger." + tag + ".debug");
            }
            // Past the check above cachedValue is never null, so the false branch is not reached.
            return null != cachedValue ? cachedValue.booleanValue() : false;
        }

        private static boolean fileExists(final String filename) {
            // Any exception, such as external storage being unavailable, counts as the file being
            // absent.
            try {
                final File file = new File(Environment.getExternalStorageDirectory(), filename);
                return file.exists();
            } catch (Exception e) {
            }
            return false;
        }

    }

}
