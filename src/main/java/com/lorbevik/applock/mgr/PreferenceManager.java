package com.lorbevik.applock.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.util.EncodeUtil;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every setter writes with apply(), so the value is in memory at once and reaches disk in the
 * background.
 */
public class PreferenceManager {

	private static PreferenceManager instance = null;
	private static SharedPreferences preferences;

	/**
	 * The first call must come after LockerManager has a context, because the constructor reads
	 * it.
	 */
	public static PreferenceManager getInstance() {
		if (instance == null) {
			instance = new PreferenceManager();
		}
		return instance;
	}

	private PreferenceManager() {
		preferences = LockerManager.getInstance().getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}
	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * defaultValue must be non-null; it is unboxed to long for getLong.
	 */
	public Long getLong(String key, Long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public void setLockType(int lockType) {
		putInt("LOCK_TYPE", lockType);
	}

	public int getLockType() {
		return preferences.getInt("LOCK_TYPE", 0);
	}

	public void setShowDialogState(boolean state) {
		putBoolean("SHOW_DIALOG_STATE", state);
	}

	public boolean isLockStatus() {
		// Stored key strings, including their spellings, must stay unchanged, or values saved
		// earlier are no longer found. This one defaults to true.
		return preferences.getBoolean("LOCK_STATUE", true);
	}

	public long getIntAlarmTime() {
		// Defaults to 10000 ms when never set.
		return getLong("MX_INT_ALARM_TIME", 10000L);
	}

	public void setIntAlarmTime(long time) {
		putLong("MX_INT_ALARM_TIME", time);
	}

	public void setPassword(String password) {
		// Only the encoded form is stored; getPassword returns that encoded form, not the text
		// passed in.
		putString("LOCK_PWD", EncodeUtil.encode(password));
	}

	public String getPassword() {
		String result = preferences.getString("LOCK_PWD", "");
		// Callers get "" rather than null when nothing is stored.
		return TextUtils.isEmpty(result) ? "" : result;
	}

	/**
	 * The random salt of EncodeUtil's hashes, made on first use and kept for the install.
	 */
	public String getHashSalt() {
		String salt = preferences.getString("LOCK_HASH_SALT", "");
		if (TextUtils.isEmpty(salt)) {
			salt = new BigInteger(128, new SecureRandom()).toString(16);
			putString("LOCK_HASH_SALT", salt);
		}
		return salt;
	}

	public boolean hasPassword() {
		return !TextUtils.isEmpty(getPassword());
	}
	
	public void clearPassword() {
		setPassword("");
	}

	public boolean isLockVibrate() {
		return preferences.getBoolean("LOCK_VIBRATE", false);
	}

	public void setShowDialog(boolean isDialog) {
		putBoolean("IS_SHOW_DIALOG", isDialog);
	}

	public boolean isShowDialog() {
		return preferences.getBoolean("IS_SHOW_DIALOG", false);
	}

	public boolean isLockPatternEnabled() {
		return preferences.getBoolean("lock_pattern_enable", true);
	}

	public void setShowSuccess(boolean isSuccess) {
		putBoolean("IS_SHOW_SUCCESS", isSuccess);
	}

	public boolean isShowSuccess() {
		return preferences.getBoolean("IS_SHOW_SUCCESS", false);
	}

	public void setJoinPkgName(String pkg) {
		putString("LOCK_JOIN_PKG_NAME", pkg);
	}

	public void setWifiLockEnabled(boolean enable) {
		putBoolean("LOCK_WIFI_LOCK_ENABLE", enable);
	}

	public boolean isWifiLockEnabled() {
		return preferences.getBoolean("LOCK_WIFI_LOCK_ENABLE", false);
	}

	public void setBluetoothLockEnabled(boolean enable) {
		putBoolean("LOCK_BLUETEETH_LOCK_ENABLE", enable);
	}

	public boolean isBluetoothLockEnabled() {
		return preferences.getBoolean("LOCK_BLUETEETH_LOCK_ENABLE", false);
	}

	public void setUninstallAppState(boolean state) {
		putBoolean("UNINSTALL_APP_STATE", state);
	}

	public boolean isUninstallAppState() {
		return preferences.getBoolean("UNINSTALL_APP_STATE", false);
	}

	public void setRecentAppsLock(boolean enabled) {
		putBoolean("LOCK_RECENT_APPS", enabled);
	}

	public boolean isRecentAppsLocked() {
		return preferences.getBoolean("LOCK_RECENT_APPS", false);
	}

	public int getWrongTimesTop() {
		return preferences.getInt("LOCK_WRONG_TIMES_TOP", 3);
	}

	public void setSecurityQuestion(String answer) {
		// Saving an answer also sets the question status flag to true.
		putString("LOCK_SECURITY_QUESTION", EncodeUtil.encode(answer));
		setSecurityQuestionStatus(true);
	}

	public String getSecurityQuestion() {
		String result = preferences.getString("LOCK_SECURITY_QUESTION", "");
		return TextUtils.isEmpty(result) ? "" : result;
	}

	public void setSecurityChosenQuestion(int question) {
		putInt("LOCK_SECURITY_CHOSED_QUESTION", question);
	}

	public int getSecurityChosenQuestion() {
		return preferences.getInt("LOCK_SECURITY_CHOSED_QUESTION", 0);
	}

	public void setSecurityQuestionStatus(boolean state) {
		putBoolean("LOCK_SECURITY_QUESTION_STATUE", state);
	}

	public boolean isSecurityQuestionStatus() {
		return preferences.getBoolean("LOCK_SECURITY_QUESTION_STATUE", false);
	}

	public boolean isLockOpenState() {
		return preferences.getBoolean("LOCK_OPEN_STATE", false);
	}

	public void setLockOpenState(boolean enabled) {
		putBoolean("LOCK_OPEN_STATE", enabled);
	}

	/**
	 * Stored by ordinal in getRelockMode; reordering or inserting constants changes what saved
	 * values mean.
	 */
	public static enum RelockMode {
		SCREEN_OFF, QUTTING
	}

	public int getRelockMode() {
		// Defaults to SCREEN_OFF, ordinal 0.
		return preferences.getInt("RE_LOCK_MODE", RelockMode.SCREEN_OFF.ordinal());
	}

	public int getIncorrectAttemptsTimes() {
		return preferences.getInt("INCORRECT_ATTEMPTS_TIMES", 3);
	}

	public void setLockScreenOff(boolean enabled) {
		putBoolean("LOCK_SCREEN_OFF", enabled);
	}

	public String getLastRunApp() {
		return preferences.getString("LOCK_LAST_RUN_APP", "");
	}
	public void setLastRunApp(String pkg) {
		AppLog.log("setLastRunApp:" + pkg);
		putString("LOCK_LAST_RUN_APP", pkg);
	}

	public String getLastLockApp() {
		return preferences.getString("LOCK_LAST_LOCK_APP", "");
	}
	public void setLastLockApp(String pkg) {
		putString("LOCK_LAST_LOCK_APP", pkg);
	}

	public String getCurrentLockApp() {
		return preferences.getString("CURRENT_LOCK_APP", "");
	}
	public void setCurrentLockApp(String pkg) {
		putString("CURRENT_LOCK_APP", pkg);
	}

	public boolean isCleanCacheEnable() {
		return preferences.getBoolean("CLEAN_CACHE_ENABLE", true);
	}

	public void setSetQuestionFrom(int setQuestionFrom) {
		putInt("SET_QUESTION_FROM", setQuestionFrom);
	}

	public int getSetQuestionFrom() {
		// Saved as an ordinal too, so the order of SET_PWD_FROM constants must stay fixed.
		return preferences.getInt("SET_QUESTION_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal());
	}

	public boolean isWifiClosed() {
		return preferences.getBoolean("IS_WIFI_CLOSED", false);
	}

	public void setWifiClosed(boolean isClosed) {
		putBoolean("IS_WIFI_CLOSED", isClosed);
	}
}
