package com.lorbevik.applock.mgr;

import android.util.Log;

import com.lorbevik.applock.entity.LockerConfigBean;
import com.lorbevik.applock.entity.config.LockerConfig;
import com.lorbevik.applock.util.SharedPrefUtil;
import com.lorbevik.applock.util.TimeUtil;

import mobi.android.adlibrary.AdAgent;

/**
 * 广告管理器，判断是否显示广告
 */
public class AdManager {
    private static AdManager instance = null;
    private static LockerConfigBean.AdConfigBean adConfigBean = null;
    private final String tag = "AdManager";
    private boolean available = true;
    private long firstTimeInterval = 0;
    private boolean headAdDue = false;

    /**
     * The first call loads config through AdAgent's context, so AdAgent must already hold a
     * context.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
            instance.loadConfig();
            instance.updateFromConfig();//从配置中更新广告的配置
        }
        return instance;
    }

    /**
     * 从配置文件读取出来的
     */
    private void loadConfig() {
        adConfigBean = LockerConfig.getConfig(AdAgent.getInstance().getmContext()).adConfigBean;
    }

    /**
     * 更新广告的配置
     */
    private void refreshConfig() {
        adConfigBean = LockerConfig.getConfig(AdAgent.getInstance().getmContext()).adConfigBean;
        updateFromConfig();
        Log.d(tag, "isAvialible :" + available + "   firstTimeInterval : " + firstTimeInterval);
    }

    /**
     * 更新广告的配置
     */
    private void updateFromConfig() {
        if (adConfigBean != null) {
            available = adConfigBean.nativeAd.isAvailable();//是否可用
            firstTimeInterval = adConfigBean.nativeAd.getFirstTimeInterval();//第一次显示的时间间隔
        }
    }

    /**
     * 判断是否显示广告
     *
     * @param adPos
     * @return
     */
    public boolean shouldShowAd(String adPos) {
        boolean shouldShow = false;
        long currentTime = System.currentTimeMillis();
        // Config is re-read on every call, so changes take effect without recreating the manager.
        refreshConfig();
        // 首次进入锁屏的时间 超过设定的时间间隔
        if (TimeUtil.elapsedSince(SharedPrefUtil.getLong(LockerManager.getInstance().getContext(), "FIRST_ENTER_LOCKER_TIME", 0L)) > firstTimeInterval) {
            // 0 means the head ad has never been shown.
            if (SharedPrefUtil.getLong(LockerManager.getInstance().getContext(), "OUT_LOCKER_HEAD_AD_TIME", 0L) == 0) {
                headAdDue = true;//未展示过主页面广告，则显示
            } else if (adConfigBean != null && (currentTime - SharedPrefUtil.getLong(LockerManager.getInstance().getContext(), "OUT_LOCKER_HEAD_AD_TIME")) > adConfigBean.nativeAd.getShowInterval()) {
                headAdDue = true;//上次显示时间到现在超过设置的间隔，则显示
            } else {
                headAdDue = false;
            }
        }

        // 判断条件 可用 && 到达该显示的时间 && 广告位不为空
        if (available && headAdDue) {
            // A null ad position never shows, even when an ad is due.
            if (adPos != null) {
                shouldShow = true;
            } else {
                shouldShow = false;
            }
        }
        return shouldShow;
    }
}
