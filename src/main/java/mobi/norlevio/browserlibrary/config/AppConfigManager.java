/*
 * Keeps one lazily built ConfigLoader for app_config.json and exposes it through static calls that
 * each run init first, so any of them can be the first call. On every load the loader's callback
 * compares the bean's version with the version last stored in shared preferences. When the bean is
 * newer, the callback stores that version and sends an explicit broadcast to PushReceiver.
 * refreshAppConfig asks the loader for a remote copy, and an accepted copy re-enters the same
 * callback, so a server update also reaches PushReceiver.
 */
package mobi.norlevio.browserlibrary.config;

import android.content.Context;
import android.content.Intent;

import com.common.lib.util.SharedPrefUtil;

import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;
import mobi.norlevio.browserlibrary.config.loader.ConfigLoader;
import mobi.norlevio.browserlibrary.push.receiver.PushReceiver;

import org.dragonboy.alog.ALog;

public class AppConfigManager {
    private static ConfigLoader<AppConfigBean> loader;

    /**
     * The default of -1 makes the first load count as newer for any version of 0 or more; for
     * example, a stored -1 and a bean version of 3 give a broadcast and store 3.
     */
    private static long getLastVersion(Context context) {
        return SharedPrefUtil.getLong(context, "FILE_NAME_VERSION", -1L);
    }

    private static void saveLastVersion(Context context, long version) {
        SharedPrefUtil.putLong(context, "FILE_NAME_VERSION", version);
    }

    public static void init(final Context context) {
        // Only the first call builds the loader; later calls reuse it and ignore the Context they
        // are given.
        if (loader == null) {
        	final Context applicationContext = context.getApplicationContext();
            // The ConfigLoader constructor loads straight away, so onConfigLoaded runs before
            // loader is assigned; the callback therefore uses only applicationContext and static
            // helpers.
            loader = new ConfigLoader<AppConfigBean>(applicationContext, new AppConfigBean(), "app_config.json") {
                @Override
                public void onConfigLoaded(AppConfigBean appConfigBean) {
                	long lastVersion = getLastVersion(applicationContext);
                	// The comparison is strict, so reloading the same version does not broadcast
                	// again, and a lower version never lowers the stored value.
                	if(lastVersion < appConfigBean.getVersion()) {
                		ALog.d("PushManager", 4, "app \u914d\u7f6e\u66f4\u65b0\u4e86 :" +  appConfigBean.getVersion() +" lastVersion:" + lastVersion);
                		saveLastVersion(applicationContext, appConfigBean.getVersion());
                		
                		Intent intent = new Intent(applicationContext, PushReceiver.class);
                		intent.setAction("com.caldador.security.APP_CONFIG_CHANGE");
                		applicationContext.sendBroadcast(intent);
                	} else {
                		ALog.d("PushManager", 4, "app \u914d\u7f6e  \u6ca1\u6709 \u66f4\u65b0 :" +  appConfigBean.getVersion() +" lastVersion:" + lastVersion);
                	}
                }
            };
        }
    }

    /**
     * Reloads from the external directory at once, falling back to assets and then to the default
     * bean, and the callback runs again.
     */
    public static void useExternalConfig(Context context) {
        init(context);
        loader.switchToExternal();
    }

    public static void useInternalConfig(Context context) {
        init(context);
        loader.switchToInternal();
    }

    /**
     * Same result as getAppConfig.
     */
    public static AppConfigBean getInstance(Context context) {
        return getAppConfig(context);
    }

    public static AppConfigBean getAppConfig(Context context) {
        init(context);
        return loader.getConfig();
    }

    /**
     * The fetch is asynchronous, so getAppConfig keeps returning the current bean until a newer
     * valid response is accepted.
     */
    public static void refreshAppConfig(Context context) {
        init(context);
        loader.requestUpdate();
    }
}
