package mobi.norlevio.browserlibrary;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

public class LibConstants {

	/**
	 * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000. This still fits in int arithmetic
	 * before it widens to long.
	 */
	public static long cacheExpireMillis = 3 * 24 * 60 * 60 * 1000;

	/**
	 * Five minutes: 5*60*1000 = 300,000 ms.
	 */
	public static long intervalMillis = 5 * 60 * 1000;



	//Analyse
	public enum AnalyseScanResultEnum {
		/**
		 * ScanResultEvents reports the ordinals, so reordering or inserting constants changes the
		 * reported codes.
		 */
		REAL_TIME_PROTECTION,
		TORJAN,
		PERMISSION,
		BROWSING,
		SEARCH,
		CLIP,
		JUNK,
		USAGE,
		APP_LOCK_GUIDE,
		APP_LOCK_USAGE,
		VULNERABILITY,
		NONE
	}

    /**
     * ResultSafeEvents reports the ordinals; add new values at the end rather than reorder.
     */
    public enum AnalyseDealResultEnum {
        INGORE,
    	PHONE_STATUE,
		SUMMARISE,
    	SCORE,
    	SHARE,
    	NOTIFY_CLEAN,
    	BATTERY_INNER,
    	CLEAN_INNER,
    	BOOST_INNER,
    	FILE_SCAN,
    	FACEBOOK,
    	SHARE_GURAD,
    	SUPO_BATTERY,
    	SUPO_CLEAN,
    	FUNCTION_CARD,
    	BATTERY_INFO,
    	FAST_CHARGE,
    	COVER,
    	CPU_NORMAL,
    	CPU_HIGH,
    	APPLOCK_GUIDE,
    	APPLOCK_MORE_APPS,
    	NOTIFICATION_CLEANER,
        NONE;
    }

	public static String brandName = "Guardly";

	public static final ViewGroup.LayoutParams matchParentLayout = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	public static final FrameLayout.LayoutParams matchParentFrameLayout = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


	public static final class ServerUrls {

		public static String configUrl = "http://im.cfgsvc.example/v3/config";

		public static String statUrl = "http://stt.cfgsvc.example";

	}

	public enum ConfigType {
		APP,
		NAV,
		UPGRADE,
		ADDHOME
	}


	public enum ResourceType {
		APP_CONF_FILE
	}

	public static class ConfigPath {
		public static final String configFilePath = "app" + File.separator + "config.json";
	}

}
