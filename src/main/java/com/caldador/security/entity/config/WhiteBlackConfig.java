/*
 * Lazily creates one shared ConfigLoader for "white_black.json" and sends open, close, read and
 * download calls through it. Each method calls init() first. Downloads are limited by canCheck():
 * at least 12 hours must have passed since the time stored under "APP_CONFIG_WHITEBLACK_INTERVAL",
 * and a network must be available. The change listener is empty, so a new configuration has no
 * effect until a caller reads it with getConfig().
 */
package com.caldador.security.entity.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.common.lib.util.SharedPrefUtil;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.net.config.ConfigLoader;

public class WhiteBlackConfig {


    /**
     * Created once by the first init() and reused by all later calls; it keeps the application
     * context, not the caller's context.
     */
    private static ConfigLoader<WhiteBlackConfigBean> sLoader;

    public static final String FILE_NAME = "white_black.json";

    private static final String TAG = "Avl_" + WhiteBlackConfig.class.getSimpleName();

    public static void init(Context context) {
        if (sLoader == null) {
            Context appCtx = context.getApplicationContext();
            sLoader = new ConfigLoader<WhiteBlackConfigBean>(appCtx, new WhiteBlackConfigBean(), FILE_NAME) {
                @Override
                public void onConfigChanged(WhiteBlackConfigBean item, boolean isNew) {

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

    public static WhiteBlackConfigBean getConfig(Context context) {
        init(context);
        return sLoader.getConfig();
    }

    /**
     * The timestamp is written only when a download was attempted, so a call blocked by canCheck()
     * leaves the next allowed time unchanged.
     */
    public static void downloadConfig(Context context) {
        init(context);
        if (canCheck(context)) {
            sLoader.downloadConfig();
            setCheckTime(context);
        }
    }

    public static void setCheckTime(Context context) {
        SharedPrefUtil.putLong(context, "APP_CONFIG_WHITEBLACK_INTERVAL", System.currentTimeMillis());
    }

    public static long getCheckTime(Context context) {
        return SharedPrefUtil.getLong(context, "APP_CONFIG_WHITEBLACK_INTERVAL");
    }

    /**
     * Both conditions must hold: for example, a check 20 hours ago with no network returns false,
     * and the next call after the network returns would pass.
     */
    public static boolean canCheck(Context context) {
        long now = System.currentTimeMillis();
        long interval = getExcuteInterval();
        return (now - getCheckTime(context)) >= interval&&NetworkHelper.isNetworkAvailable(context);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static long getExcuteInterval() {
        // 12 × 60 × 60 × 1000 = 43,200,000 ms.
        return 12 * 60 * 60 * 1000;
    }

}
