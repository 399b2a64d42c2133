/*
 * Keeps one lazily created ConfigLoader for "avlfile.json", and every public method calls init()
 * first. When the loader reports a non-null configuration, the listener logs its version and
 * download URL. It then starts AvlBackgroudkService with an action string, using the application
 * context. Unlike the other config classes, downloadConfig() here always downloads and records the
 * time. canCheck(), with its 12-hour rule on "AVL_FILE_CONFIG_AVL" and its network test, is only
 * public so callers can apply it themselves.
 */
package com.caldador.security.entity.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.common.lib.util.SharedPrefUtil;
import com.caldador.security.entity.info.CheckUpdateBean;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.net.config.ConfigLoader;
import com.caldador.security.service.AvlBackgroudkService;
import com.caldador.security.utils.DebugLog;

public class AvlFileConfig {


    /**
     * Shared by all callers after the first init(), so the listener attached there is the only one
     * that ever runs.
     */
    private static ConfigLoader<CheckUpdateBean> sLoader;

    public static final String FILE_NAME = "avlfile.json";

    private static final String TAG = "Avl_" + AvlFileConfig.class.getSimpleName();

    /**
     * The listener captures the application context of the context from the first init call,
     * not that context itself.
     */
    public static void init(final Context context) {
        if (sLoader == null) {
            final Context appCtx = context.getApplicationContext();
            sLoader = new ConfigLoader<CheckUpdateBean>(appCtx, new CheckUpdateBean(), FILE_NAME) {
                @Override
                public void onConfigChanged(CheckUpdateBean item, boolean isNew) {
                    // A null item is ignored, so the service is started only when an actual
                    // configuration arrives, whether isNew is true or false.
                    if(item != null){
                        DebugLog.log("config change:" + isNew + "  " + item.getVersion() + " : " + item.downloadurl);
                        // The action string passed here is how the service tells this trigger
                        // apart from others, so the string must match what the service checks for.
                        AvlBackgroudkService.start(appCtx, "com.caldador.security.AVL_CONFIG_FILE");

                    }
                }
            };
        }
    }

    public static void openDoor(Context context) {
        init(context);
        sLoader.openDoor();
    }

    public static void closeDoor(Context context) {
        init(context);
        sLoader.closeDoor();
    }

    public static CheckUpdateBean getConfig(Context context) {
        init(context);
        return sLoader.getConfig();
    }

    /**
     * Not throttled by canCheck(), so every call starts a download and resets the stored time.
     */
    public static void downloadConfig(Context context) {
        init(context);
        DebugLog.log("config downloadConfig" + FILE_NAME);
        sLoader.downloadConfig();
        setCheckTime(context);
    }

    public static void setCheckTime(Context context) {
        SharedPrefUtil.putLong(context, "AVL_FILE_CONFIG_AVL", System.currentTimeMillis());
    }

    public static long getCheckTime(Context context) {
        return SharedPrefUtil.getLong(context, "AVL_FILE_CONFIG_AVL");
    }

    /**
     * Example: a check 6 hours ago gives 21,600,000 ms, which is less than 43,200,000, so the
     * result is false whatever the network state.
     */
    public static boolean canCheck(Context context) {
        long now = System.currentTimeMillis();
        long interval = getExcuteInterval();
        return (now - getCheckTime(context)) >= interval&&NetworkHelper.isNetworkAvailable(context);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static long getExcuteInterval() {
        // 43,200,000 ms, which is 12 hours.
        return 12 * 60 * 60 * 1000;
    }

}
