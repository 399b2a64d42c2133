/*
 * Applies the same lazy single-loader pattern to app_conf_file_config.json, but its callback does
 * no version check. Every load sends a LocalBroadcastManager broadcast with the conf-file-change
 * action, so only receivers registered in this process see it. That covers the initial load in the
 * constructor and each accepted remote update from refreshNavConfig.
 */
package mobi.norlevio.browserlibrary.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mobi.norlevio.browserlibrary.config.jsonbean.NavConfigBean;
import mobi.norlevio.browserlibrary.config.loader.ConfigLoader;

public class NavConfigHolder {
    private static ConfigLoader<NavConfigBean> navLoader;

    public static void init(final Context context) {
        if (navLoader == null) {
        	final Context appContext = context.getApplicationContext();
            navLoader = new ConfigLoader<NavConfigBean>(appContext, new NavConfigBean(), "app_conf_file_config.json") {
                @Override
                public void onConfigLoaded(NavConfigBean navConfigBean) {
                    // The intent names no component, so receivers registered locally for this
                    // action decide who handles it.
                    Intent intent = new Intent("com.caldador.security.APP_CONF_FILE_CHANGE");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                }
            };
        }
    }

    public static NavConfigBean getNavConfig(Context context) {
        init(context);
        return navLoader.getConfig();
    }

    public static void refreshNavConfig(Context context) {
        init(context);
        navLoader.requestUpdate();
    }
}
