package mobi.norlevio.browserlibrary.analyse;

import com.common.lib.analyse.event.EventReporter;
import com.google.gson.Gson;

import mobi.norlevio.browserlibrary.analyse.jasonbean.ScanInfoBean;

import org.dragonboy.alog.ALog;

/**
 * Deep scan page events. Scan info is sent as the Gson JSON of the bean, with empty label fields.
 */
public class DeepScanEvents {

	/**
	 * 深度扫描页面点击返回
	 */
	public static void logBackClick() {
		EventReporter.getInstance().reportEvent("app_deep_back", "");
		ALog.d("Event", 4, "onClickBackEvent ");
	}

	/**
	 * 深度扫描点击弹窗外圈返回
	 */
	public static void logDialogOut() {
		EventReporter.getInstance().reportEvent("app_deep_dialog_out", "");
		ALog.d("Event", 4, "onDialogOutEvent ");
	}

	/**
	 * 深度扫描信息
	 */
	public static void logScanInfo(ScanInfoBean bean) {
		Gson gson = new Gson();
		String json = gson.toJson(bean);
		ALog.d("Event", 4, "deepScanInfoEvent : " + json);
		EventReporter.getInstance().reportInfo("app_deep_scan_info", "", "", json);
	}

	/**
	 * 深度扫描页面用户操作
	 */
	public static void logHandle() {
		EventReporter.getInstance().reportValue("app_deep_handle", "");
		// Uses the same debug text as the battery handler, so only the reported name tells the two
		// apart.
		ALog.d("Event", 4, "problemHandleEvent");
	}
}
