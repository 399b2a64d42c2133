package mobi.norlevio.browserlibrary.analyse;

import android.content.Context;

import com.common.lib.analyse.event.EventReporter;
import com.common.lib.util.StatusUtils;
import com.common.lib.util.StringUtils;

import org.dragonboy.alog.ALog;

/**
 * Activity events for the security module. Each method sends one report and writes one debug log.
 */
public class ActiveEvents {
	/**
	 * 安全模块使用时间
	 */
	public static void logActiveTime(long usageTime) {
		EventReporter.getInstance().reportValue("app_active_time", StringUtils.valueOf(usageTime));
		ALog.d("Event", 4, "app_active_time :" +usageTime);
	}
	
	/**
	 * 打开或激活安全模块
	 */
	public static void logOpenAlive() {
		// Opening is also recorded as start source 0. A separate logStartFrom call then sends a
		// second source.
		EventReporter.getInstance().reportEvent("app_active_open_alive", "");
		logStartFrom(0);
		ALog.d("Event", 4, "app_active_open_alive");
	}
	
	/**
	 * 网页保护状态
	 */
	public static void logWebStatus(Context context) {
		// Reports whatever integer StatusUtils returns, unchanged.
		int isWebOpen = StatusUtils.getWebStatus(context);
		EventReporter.getInstance().reportValue("app_active_web_statue", StringUtils.valueOf(isWebOpen));
		ALog.d("Event", 4, "app_active_web_statue :" +isWebOpen);
	}
	
	/**
	 * 实时防护状态
	 */
	public static void logRealProtect(int value) {
		EventReporter.getInstance().reportValue("app_active_real_protect", StringUtils.valueOf(value));
		ALog.d("Event", 4, "app_active_real_protect :" + value);
	}
	
	/**
	 * 使用情况权限状态
	 */
	public static void logUsageState(int value) {
		EventReporter.getInstance().reportValue("app_active_usage_state", StringUtils.valueOf(value));
		ALog.d("Event", 4, "app_active_usage_state :" + value);
	}
	
	/**
	 * 从什么地方打开安全模块
	 */
	public static void logStartFrom(int value) {
		EventReporter.getInstance().reportValue("app_active_start_from", StringUtils.valueOf(value));
		ALog.d("Event", 4, "app_active_start_from :" + value);
	}
}
