/*
 * Sends the app locker's analytics events through Analytics and mirrors each one to logcat under
 * the tag "Event". Most methods forward labels given by the caller. logOpenStatus, logSafeQuestion
 * and logLockMode instead derive their label or value from PreferenceManager and LockManager state
 * at the moment they are called.
 */
package com.lorbevik.applock.util;

import android.content.Context;
import android.util.Log;

import com.lorbevik.applock.analytics.Analytics;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.PreferenceManager;

import java.util.List;

public class AnalyticsEvents {
	

	public static void logOpenStatus(Context context) {
		String open = "";
		// Locking counts as open only when a password exists and DisplayUtils2 reports it enabled.
		if (PreferenceManager.getInstance().hasPassword() && DisplayUtils2.isEnabled(context)) {
			open = "1";
		} else {
			open = "0";
		}

		List<AppInfo> selectList=LockManager.getInstanceIfCreated().getSelectedAppList();
		// A null selection list is sent as count "0"; five selected apps send "5".
		String num = selectList != null ? selectList.size() + "" : 0 + "";
		// The label compares open with the literal "0" by reference; both are interned literals,
		// so this sends "0" when open is "1" and "1" when open is "0", the inverse of open.
		Analytics.getInstance().track("app_locker_open_statue", open != "0" ? "0" : "1", num);

		Log.d("Event", "app_locker_open_statue:" + "label ：" + (open != "0" ? "0" : "1") + "value :" + num);
	}

	public static void logOpenResult(String label, String value) {
		Analytics.getInstance().track("app_locker_open_result", label, value);
		Log.d("Event", "app_locker_open_result:" + "label ：" + label + "value :" + value);
	}
	
	public static void logSafeQuestion() {
		// Value is "0" when the question setup came from the normal flow (FROME_NORAML) and "1"
		// for any other source.
		String setType = PreferenceManager.getInstance().getSetQuestionFrom() == Constant.SET_PWD_FROM.FROME_NORAML.ordinal() ? "0"
				: "1";
		
		String result="";
		// Label is "0" when the security question status is set and "1" in every other case, with
		// or without a password.
		if(PreferenceManager.getInstance().isSecurityQuestionStatus())
		{
			result="0";
		}else
		{
			if(PreferenceManager.getInstance().hasPassword()&&!PreferenceManager.getInstance().isSecurityQuestionStatus())
			{
				result="1";
			}else
			{
				result="1";
			}
		}
		
		
		Analytics.getInstance().track("app_locker_safe_question", result, setType);

		Log.d("Event", "app_locker_safe_question:" + "label ：" + result + "value :" + setType);
	}
	public static void logPwdSetPv(String label) {
		Analytics.getInstance().track("app_locker_pwd_set_pv", label);

		Log.d("Event", "app_locker_pwd_set_pv" + "label ：" + label);
	}
	public static void logPwdSetResult(String label, String value) {
		Analytics.getInstance().track("app_locker_pwd_set_result", label, value);
		Log.d("Event", "app_locker_pwd_set_result" + "label ：" + label + "value :" + value);
	}
	public static void logEnterSet() {
		// Events without a label send an empty string.
		Analytics.getInstance().track("app_locker_enter_set", "");

		Log.d("Event", "app_locker_enter_set");
	}
	public static void logLockMode() {
		// The label is the relock mode's numeric value as text, so ordinal 0 is sent as "0".
		String label = PreferenceManager.getInstance().getRelockMode()+"";
		Analytics.getInstance().track("app_locker_lock_mode", label);
		Log.d("Event", "app_locker_lock_mode" + "label ：" + label);
	}
	
	public static void logResetPwd(String label) {
		Analytics.getInstance().track("app_locker_reset_pwd", label);
		Log.d("Event", "app_locker_reset_pwd" + "label ：" + label);
	}
	public static void logSetQuestion(String label) {
		Analytics.getInstance().track("app_locker_set_question", label);
		Log.d("Event", "app_locker_set_question" + "label ：" + label);
	}

	
	public static void logStarClick() {
		Analytics.getInstance().track("app_locker_star_click", "");
		Log.d("Event", "app_locker_star_click");
	}
	public static void logFeedbackClick() {
		Analytics.getInstance().track("app_locker_feedback_click", "");
		Log.d("Event", "app_locker_feedback_click");
	}
	public static void logOutSetClick() {
		Analytics.getInstance().track("app_locker_out_set_click", "");
		Log.d("Event", "app_locker_out_set_click");
	}
	public static void logOutPwdClick() {
		Analytics.getInstance().track("app_locker_out_pwd_click", "");
		Log.d("Event", "app_locker_out_pwd_click");
	}
	public static void logUsagePv(String label) {
		Analytics.getInstance().track("app_locker_usage_pv", label);
		Log.d("Event", "app_locker_usage_pv" + "label ：" + label);
	}
	
	
}
