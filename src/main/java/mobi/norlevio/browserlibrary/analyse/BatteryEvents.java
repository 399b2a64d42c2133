package mobi.norlevio.browserlibrary.analyse;

import com.common.lib.analyse.event.EventReporter;
import com.google.gson.Gson;

import mobi.norlevio.browserlibrary.analyse.jasonbean.ScanInfoBean;

import org.dragonboy.alog.ALog;

/**
 * Battery page events. Scan info is sent as the Gson JSON of the bean.
 */
public class BatteryEvents {

	/**
	 * 电量页面点击返回
	 */
	public static void logBackClick() {
		EventReporter.getInstance().reportEvent("app_battery_back", "");
		ALog.d("Event", 4, "batteryonClickBackEvent");
	}

	/**
	 * 电量扫描信息
	 */
	public static void logScanInfo(ScanInfoBean bean) {
		Gson gson = new Gson();
		String json = gson.toJson(bean);
		ALog.d("Event", 4, "batteryScanInfoEvent : " + json);
		EventReporter.getInstance().reportInfo("app_battery_scan_info", "", "", json);
	}

	/**
	 * 电量页面用户操作
	 */
	public static void logHandle() {
		// Sent through reportValue with an empty value, not as an event.
		EventReporter.getInstance().reportValue("app_battery_handle", "");
		ALog.d("Event", 4, "problemHandleEvent");
	}
}
