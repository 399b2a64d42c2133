/*
 * Wraps a private SharedPreferences file named "settings" behind a singleton created on first use,
 * with typed put/get helpers and named accessors for toggles, counters and timestamps. Every write
 * goes through apply(), which updates the in-memory values at once and persists them
 * asynchronously. The preferences handle is a static field assigned by the private constructor, so
 * getInstance must run before any instance method is used. Defaults differ by key: most scan and
 * notification toggles default to true, while the protection, icon and card flags default to
 * false.
 */
package com.caldador.security.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldador.security.MyApp;

import mobi.norlevio.browserlibrary.analyse.ActiveEvents;

public class SettingsPrefs {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static SettingsPrefs instance;
    /**
     * Static, and set only inside the constructor. It stays null until the first getInstance call,
     * and the instance methods read it.
     */
    private static SharedPreferences preferences;

    public static SettingsPrefs getInstance() {
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        return instance;
    }

    private SettingsPrefs() {
        // Uses the application context from MyApp, so the file is opened the same way whoever
        // first calls getInstance.
        preferences = MyApp.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValues) {
        return preferences.getBoolean(key, defValues);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValues) {
        return preferences.getInt(key, defValues);
    }

    public String getString(String key, String defValues) {
        return preferences.getString(key, defValues);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The Long default is unboxed for SharedPreferences.getLong, so a null default throws
     * NullPointerException. The primitive result is boxed again on return.
     */
    public Long getLong(String key, Long defValues) {
        return preferences.getLong(key, defValues);
    }

    /**
     * ON is 1 and OFF is 0. Both are public static ints that are not final.
     */
    public static class ModeFlags {
        public static int ON = 1;
        public static int OFF = 0;
    }

    /**
     * Logs 1 or 0 through ActiveEvents before storing the flag. isRealTimeProtection reads the
     * same key and returns false until this has been called.
     */
    public void setRealTimeProtection(boolean isOpen) {
        if (isOpen) {
            ActiveEvents.logRealProtect(1);
        } else {
            ActiveEvents.logRealProtect(0);
        }
        putBoolean("REAL_TIME_PROTECTION", isOpen);
    }

    public boolean isRealTimeProtection() {
        return preferences.getBoolean("REAL_TIME_PROTECTION", false);
    }

    /**
     * Defaults to true, so every check reports a first scan until setFirstScan(false) is stored.
     */
    public boolean isFirstScan() {
        return preferences.getBoolean("IS_FIRST_SCAN", true);
    }

    public void setFirstScan(boolean isFirst) {
        preferences.edit().putBoolean("IS_FIRST_SCAN", isFirst).apply();
    }

    public long getAppIconHideOrShowTime() {
        return getLong("APP_ICON_HIDE_OR_SHOW_TIME", 0L);
    }

    /**
     * Stores the current wall-clock time in milliseconds. The getter returns 0 if no time has been
     * stored.
     */
    public void setAppIconHideOrShowTime() {
        putLong("APP_ICON_HIDE_OR_SHOW_TIME", System.currentTimeMillis());
    }

    public boolean isAppIconNewHide() {
        return preferences.getBoolean("APP_ICON_NEW_HIDE", false);
    }

    public void setAppIconNewHide(boolean isHide) {
        putBoolean("APP_ICON_NEW_HIDE", isHide);
    }

    public void setBrowsingNeedScan(boolean isNeed) {
        putBoolean("BROWSING_NEED_SCAN", isNeed);
    }

    public boolean isBrowsingNeedScan() {
        return preferences.getBoolean("BROWSING_NEED_SCAN", true);
    }

    public void setSearchNeedScan(boolean isNeed) {
        putBoolean("SEARCH_NEED_SCAN", isNeed);
    }

    public boolean isSearchNeedScan() {
        return preferences.getBoolean("SEARCH_NEED_SCAN", true);
    }

    public void setClipboardNeedScan(boolean isNeed) {
        putBoolean("CLIPBOARD_NEED_SCAN", isNeed);
    }

    public boolean isClipboardNeedScan() {
        return preferences.getBoolean("CLIPBOARD_NEED_SCAN", true);
    }

    /**
     * Returns "AUTO" when no language has been stored; the value comes only from the
     * "app_language" key.
     */
    public String getAppLanguage(Context context) {
        return getString("app_language", "AUTO");
    }

    public void setAppLanguage(Context context, String lang) {
        putString("app_language", lang);
    }

    public int getProblemNums() {
        return getInt("PROBLEM_NUMS", 0);
    }

    public void setProblemNums(int nums) {
        putInt("PROBLEM_NUMS", nums);
    }

    /**
     * Each notification toggle defaults to true when absent, so every category starts enabled.
     */
    public void setNotificationSuspicious(boolean do_open) {
        putBoolean("NOTIFICATION_SUSPICIOUS", do_open);
    }

    public boolean isNotificationSuspicious() {
        return preferences.getBoolean("NOTIFICATION_SUSPICIOUS", true);
    }

    public void setNotificationRecords(boolean do_open) {
        putBoolean("NOTIFICATION_RECORDS", do_open);
    }

    public boolean isNotificationRecords() {
        return preferences.getBoolean("NOTIFICATION_RECORDS", true);
    }

    public void setNotificationClean(boolean do_open) {
        putBoolean("NOTIFICATION_CLEAN", do_open);
    }

    public boolean isAppDangerCard() {
        return preferences.getBoolean("APP_DANGER_CARD", false);
    }

    public void setAppDangerCard(boolean appDangerCard) {
        putBoolean("APP_DANGER_CARD", appDangerCard);
    }

    public void setAppLockClickState(boolean app_lock_click_state) {
        putBoolean("APP_LOCK_CLICK_STATE", app_lock_click_state);
    }

    public boolean isNotificationClean() {
        return preferences.getBoolean("NOTIFICATION_CLEAN", true);
    }

    public void setNotificationMemory(boolean do_open) {
        putBoolean("NOTIFICATION_MEMORY", do_open);
    }

    public boolean isNotificationMemory() {
        return preferences.getBoolean("NOTIFICATION_MEMORY", true);
    }

    public void setNotificationBattery(boolean do_open) {
        putBoolean("NOTIFICATION_BATTERY", do_open);
    }

    public boolean isNotificationBattery() {
        return preferences.getBoolean("NOTIFICATION_BATTERY", true);
    }

    /**
     * Read-only accessors: with no entry stored, they return false and 0.
     */
    public boolean isPermissionIgnoreState() {
        return preferences.getBoolean("PERMISSION_IGNORE_STATE", false);
    }

    public long getPermissionIgnoreTime() {
        return preferences.getLong("PERMISSION_IGNORE_TIME", 0);
    }

    /**
     * The count and its show time are stored under separate keys and written independently, so
     * callers must update both together.
     */
    public int getFastChargerCardShowCount() {
        return getInt("FAST_CHARGER_CARD_SHOW_COUNT", 0);
    }

    public void setFastChargerCardShowCount(int fastChargerCardShowCount) {
        putInt("FAST_CHARGER_CARD_SHOW_COUNT", fastChargerCardShowCount);
    }

    public long getFastChargerCardShowTime() {
        return preferences.getLong("FAST_CHARGER_CARD_SHOW_TIME", 0);
    }

    public void setFastChargerCardShowTime(long fastChargerCardShowTime) {
        putLong("FAST_CHARGER_CARD_SHOW_TIME", fastChargerCardShowTime);
    }

    public long getFastChargerDialogLastShowTime() {
        return preferences.getLong("FAST_CHARGER_DIALOG_LAST_SHOW_TIME", 0);
    }

    public void setFastChargerDialogLastShowTime(long fastChargerDialogLastShowTime) {
        putLong("FAST_CHARGER_DIALOG_LAST_SHOW_TIME", fastChargerDialogLastShowTime);
    }

    public long getFastChargerDialogShowIntervalTime() {
        return preferences.getLong("FAST_CHARGER_DIALOG_SHOW_INTERVAL_TIME", 0);
    }

    public void setFastChargerDialogShowIntervalTime(long fastChargerDialogShowIntervalTime) {
        putLong("FAST_CHARGER_DIALOG_SHOW_INTERVAL_TIME", fastChargerDialogShowIntervalTime);
    }

    /**
     * The key string is stored exactly as spelled. Changing it reads a new entry, which defaults
     * to true.
     */
    public boolean isStoragePermissionNeedRemind() {
        return preferences.getBoolean("STRORAGE_PERMISSION_NEED_REMIND", true);
    }

    public void setStoragePermissionNeedRemind(boolean need_remind) {
        putBoolean("STRORAGE_PERMISSION_NEED_REMIND", need_remind);
    }

    /**
     * Read-only accessors that return 0 for both the count and the time when absent.
     */
    public int getAppLockCardUnclickCount() {
        return preferences.getInt("APPLOCK_CARD_UNCLICK_COUNT", 0);
    }

    public long getAppLockCardLastTime() {
        return preferences.getLong("APPLOCK_CARD_LAST_TIME", 0);
    }
}
