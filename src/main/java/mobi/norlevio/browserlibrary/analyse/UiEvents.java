package mobi.norlevio.browserlibrary.analyse;

import android.util.Log;

import com.common.lib.analyse.event.EventReporter;

/**
 * UI events for the main, menu, clean, boost and scan pages. Unlike the other event classes, these
 * log through android.util.Log.
 */
public class UiEvents {
	// ---------------------------------MAIN–-----------------------------------------

	/**
	 * 主面板展示
	 */
	public static void logMainShow() {
		EventReporter.getInstance().reportEvent("app_main_show", "");
		Log.d("Event", "ANALYSE_MAIN_SHOW  ");
	}

	/**
	 * 点击主面板上各个按钮
	 */
	public static void logMainClick(String clickWidget_oid) {
		// The widget id goes out as the event label unchanged, null included.
		EventReporter.getInstance().reportEvent("app_main_click", clickWidget_oid);
		Log.d("Event", "ANALYSE_MAIN_CLICK  " + clickWidget_oid);
	}

	/**
	 * 主面板状态
	 */
	public static void logMainState(String globalStatus_oid) {
		EventReporter.getInstance().reportEvent("app_main_state", globalStatus_oid);
		Log.d("Event", "ANALYSE_MAIN_STATE  " + globalStatus_oid);
	}

	// ---------------------------------MENU–-----------------------------------------

	/**
	 * 顶部菜单显示
	 */
	public static void logMenuShow() {
		EventReporter.getInstance().reportEvent("app_menu_show", "");
		Log.d("Event", "ANALYSE_MENU_SHOW  ");
	}

	/**
	 * 点击菜单
	 */
	public static void logMenuClick(String menuClickWidget_oid) {
		EventReporter.getInstance().reportEvent("app_menu_click", menuClickWidget_oid);
		Log.d("Event", "ANALYSE_MENU_CLICK  " + menuClickWidget_oid);
	}

	// ---------------------------------Clean–-----------------------------------------

	/**
	 * 清理点击Return按钮
	 */
	public static void logCleanBack() {
		EventReporter.getInstance().reportEvent("app_clean_back", "");
		Log.d("Event", "ANALYSE_CLEAN_BACK  ");
	}

	/**
	 * 清理时候的扫描信息
	 */
	public static void logCleanScanInfo(String cleanScan) {
		// The scan string is the info payload; the two fields before it are empty.
		EventReporter.getInstance().reportInfo("app_clean_scan_info", "", "", cleanScan);
		Log.d("Event", "ANALYSE_CLEAN_SCAN_INFO  " + cleanScan);
	}

	/**
	 * 清理，点击Clean按钮
	 */
	public static void logCleanClean() {
		EventReporter.getInstance().reportEvent("app_clean_clean", "");
		Log.d("Event", "ANALYSE_CLEAN_CLEAN  ");
	}

	// ---------------------------------Boost–-----------------------------------------
	/**
	 * 加速，点击Return按钮
	 */
	public static void logBoostBack() {
		EventReporter.getInstance().reportEvent("app_boost_back", "");
		Log.d("Event", "ANALYSE_BOOST_BACK  ");
	}

	/**
	 * 加速信息
	 */
	public static void logBoostInfo(String boostSacn) {
		// Same layout as the clean scan info: two empty fields, then the payload.
		EventReporter.getInstance().reportInfo("app_boost_info", "", "", boostSacn);
		Log.d("Event", "ANALYSE_BOOST_INFO  " + boostSacn);
	}

	// ---------------------------------DeepScan–-----------------------------------------
	/**
	 * 扫描信息
	 */
	public static void logScanInfo(String scanInfo) {
		EventReporter.getInstance().reportInfo("app_scan_info", "", "", scanInfo);
		Log.d("Event", "ANALYSE_SCAN_INFO  " + scanInfo);
	}

	/**
	 * 点击Return初始面板
	 */
	public static void logScanBack() {
		EventReporter.getInstance().reportEvent("app_scan_back", "");
		Log.d("Event", "ANALYSE_SCAN_BACK  ");
	}

	/**
	 * 点击扫描弹层界面的返回按钮
	 */
	public static void logScanDialogBack() {
		EventReporter.getInstance().reportEvent("app_scan_dialog_back", "");
		Log.d("Event", "ANALYSE_SCAN_DIALOG_BACK  ");
	}

	/**
	 * onetap快捷按钮被点击
	 */
	public static void logOnetapClick() {
		EventReporter.getInstance().reportEvent("app_onetap_click", "");
		// From here on, the log text matches the event name instead of the ANALYSE_ texts above.
		Log.d("Event", "app_onetap_click");
	}

	/**
	 * onetap快捷弹窗展示
	 */
	public static void logOnetapDialogShow() {
		EventReporter.getInstance().reportEvent("app_onetap_dialog_show", "");
		Log.d("Event", "app_onetap_dialog_show");
	}

	/**
	 * onetap快捷弹窗点击
	 */
	public static void logOnetapDialogClick(String clickType) {
		EventReporter.getInstance().reportEvent("app_onetap_dialog_click", clickType);
		// The log line has no separator between "type" and the value.
		Log.d("Event", "app_onetap_dialog_click type" + clickType);
	}

	/**
	 * 打开通知清理
	 */
	public static void logNotificationCleanerOpen(String type) {
		EventReporter.getInstance().reportEvent("app_notificationcleaner_open", type);
		// The type follows the event name in the log with no separator.
		Log.d("Event", "app_notificationcleaner_open" + type);
	}
}
