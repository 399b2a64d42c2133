/*
 * Lazily creates one shared ConfigLoader for "avl.json" and sends every public call through it.
 * Each entry point calls init() first, so none of them needs a prior setup call. downloadConfig()
 * runs only when canCheck() passes: at least 12 hours have passed since the time stored under
 * "APP_CONFIG_AVL", and the network is up. Changes to the configuration are not acted on, because
 * onConfigChanged is empty.
 */
package com.caldador.security.entity.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.common.lib.util.SharedPrefUtil;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.net.config.ConfigLoader;

public class AvlConfig {


    /**
     * Created on the first init() and kept for the life of the process; it holds only the
     * application context.
     */
    private static ConfigLoader<AvlConfigBean> sLoader;

    public static final String FILE_NAME = "avl.json";

    private static final String TAG = "Avl_" + AvlConfig.class.getSimpleName();

    public static void init(Context context) {
        if (sLoader == null) {
            Context appCtx = context.getApplicationContext();
            sLoader = new ConfigLoader<AvlConfigBean>(appCtx, new AvlConfigBean(), FILE_NAME) {
                @Override
                public void onConfigChanged(AvlConfigBean item, boolean isNew) {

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

    public static AvlConfigBean getConfig(Context context) {
        init(context);
        return sLoader.getConfig();
    }

    /**
     * The timestamp is written after downloadConfig() returns, so the next attempt waits a full
     * interval; if the call throws, no timestamp is written.
     */
    public static void downloadConfig(Context context) {
        init(context);
        if (canCheck(context)) {
            sLoader.downloadConfig();
            setCheckTime(context);
        }
    }

    public static void setCheckTime(Context context) {
        SharedPrefUtil.putLong(context, "APP_CONFIG_AVL", System.currentTimeMillis());
    }

    public static long getCheckTime(Context context) {
        return SharedPrefUtil.getLong(context, "APP_CONFIG_AVL");
    }

    /**
     * Example: with a check 13 hours ago, now minus the stored time is 46,800,000 ms, which is at
     * least 43,200,000, so the result is true if the network is also available.
     */
    public static boolean canCheck(Context context) {
        long now = System.currentTimeMillis();
        long interval = getExcuteInterval();
        return (now - getCheckTime(context)) >= interval&&NetworkHelper.isNetworkAvailable(context);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static long getExcuteInterval() {
        // 12 × 60 × 60 × 1000 = 43,200,000 ms, which is 12 hours and fits in an int before it is
        // widened to long.
        return 12 * 60 * 60 * 1000;
    }

}
