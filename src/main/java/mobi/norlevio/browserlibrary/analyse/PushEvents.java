package mobi.norlevio.browserlibrary.analyse;

import com.common.lib.analyse.event.EventReporter;
import com.common.lib.util.StringUtils;

import org.dragonboy.alog.ALog;

/**
 * Push events keyed by push id.
 */
public class PushEvents {
	/**
	 * 推送出现
	 */
	public static void logPushAppear(String pushId, String content) {
		EventReporter.getInstance().reportEvent("app_push_appear", pushId);
		// content goes only to the debug log and is never reported.
		ALog.d("analyse_push", 4, "pushAppearEvent : pushId :" + pushId + " content :" + content);
	}

	/**
	 * 点击推送
	 */
	public static void logPushClick(String pushId) {
		EventReporter.getInstance().reportEvent("app_push_click", pushId);
		ALog.d("analyse_push", 4, "pushClickEvent : pushId :" + pushId);
	}

	/**
	 * 定制弹层出现
	 */
	public static void logPushDialogAppear(String pushId, String pkgName) {
		// Sends two values in order: push id, then package name.
		EventReporter.getInstance().reportValues("app_push_dialog_appear", pushId, pkgName);
		ALog.d("analyse_push", 4, "pushClickEvent : pushId :" + pushId + " pkgName :" + pkgName);
	}
	
	/**
	 * 定制弹层点击
	 */
	public static void logPushDialogClick(String pushId, int operateType) {
		// operateType is sent as its decimal string after the push id.
		EventReporter.getInstance().reportValues("app_push_dialog_click", pushId, StringUtils.valueOf(operateType));
		ALog.d("analyse_push", 4, "pushClickEvent : pushId :" + pushId + " operateType :" + operateType);
	}
}
