/*
 * Wraps one lazily created, process-wide ConfigLoader for white_black.json and throttles its
 * network refresh. Every public method calls init first, so callers need no setup order, and the
 * loader is built on the application context rather than the caller's context. downloadConfig
 * starts a download only when at least 12 hours have passed since the time stored in Prefs and a
 * network connection is present, then records the current time.
 */
package com.lorbevik.applock.entity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.lorbevik.applock.net.ConnectivityChecker;
import com.caldador.security.net.config.ConfigLoader;
import com.lorbevik.applock.util.Prefs;

public class WhiteBlackConfig {

    private static final String TAG = "locker_" + WhiteBlackConfig.class.getSimpleName();
    public static final String FILE_NAME = "white_black.json";

    private static ConfigLoader<WhiteBlackConfigBean> sLoader;

    public static void init(Context context) {
        if (sLoader == null) {
            context = context.getApplicationContext();
            sLoader = new ConfigLoader<WhiteBlackConfigBean>(context, new WhiteBlackConfigBean(), FILE_NAME) {

                @Override
                public void onConfigChanged(WhiteBlackConfigBean config, boolean network) {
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

    public static void downloadConfig(Context context) {
        init(context);
        if (canCheck(context)) {
            sLoader.downloadConfig();
            // The timestamp is recorded right after downloadConfig returns, whatever the outcome,
            // so the next attempt waits a full interval.
            setCheckTime(context);
        }
    }
    
    public static void setCheckTime(Context c) {
        Prefs.putLong(c, "APPLOCKER_CONFIG_WHITEBLACK_INTERVAL", System.currentTimeMillis());
    }
    public static long getCheckTime(Context c) {
        return Prefs.getLong(c, "APPLOCKER_CONFIG_WHITEBLACK_INTERVAL");
    }
    
    public static boolean canCheck(Context c) {
    	long now = System.currentTimeMillis();
    	long excuteInterval=getExcuteInterval();
        // Example: a check 11 hours ago gives 39,600,000 ms, below 43,200,000, so no download
        // happens; at 12 hours or more it proceeds if connected.
        boolean should = now - getCheckTime(c) >= excuteInterval; 
        return should && ConnectivityChecker.isConnected(c);
    }
    
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static long getExcuteInterval() {
    	return 43200000L; // 12 小时
        
    }

}
