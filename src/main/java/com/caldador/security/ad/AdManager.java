/*
 * Lazily created singleton that reads ad settings from the app config and answers whether native
 * and promotion ads may be shown. getInstance loads the config and then runs init, which copies
 * the native settings and, when the stored day is older than today, records today and zeroes two
 * stored counters. Native slots depend on availability, a first-day rule and topLimit. Promotion
 * places depend on per-place counters in shared preferences, which isPromoteAdShowable increments
 * each time it answers yes.
 */
package com.caldador.security.ad;

import android.content.Context;

import com.common.lib.utils.AppUtils;
import com.common.lib.utils.DateUtils;
import com.common.lib.utils.MarketUtils;
import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.MyApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

import org.dragonboy.alog.ALog;

public class AdManager {
    private static AdManager instance;
    /**
     * Defaults to 4 and is replaced from config in init; native slots 25001 to 25004 need topLimit
     * of at least 1 to 4.
     */
    private static int topLimit = 4;
    private boolean available = true;
    private boolean firstTimeShow = false;
    /**
     * Starts true and is recomputed on each native check unless firstTimeShow is set.
     */
    private boolean showToday = true;


    private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only format used for the "promote_ad_time" preference.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Stays null if loading fails, and then the native and promotion checks return null or false;
     * getPromoteAdItem and installPromoteApp need it to be non-null.
     */
    private AppConfigBean.AdConfigBean adConfig = null;


    /**
     * 获取广告管理实例
     */
    public static AdManager getInstance() {
        // Loads the config before init because init reads adConfig.
        if (instance == null) {
            ALog.d("AdvertisementManager", 4, "Ad_config init");
            instance = new AdManager();
            instance.loadConfig();
            instance.init();
        }
        return instance;
    }


    public void loadConfig() {
        ALog.d("AdvertisementManager", 4, "Ad_Config load :");
        try {
            adConfig = AppConfigManager.getAppConfig(MyApp.getAppContext()).adConfigBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void init() {
        ALog.d("AdvertisementManager", 4, "Ad_config initAdManager");
        if (adConfig != null) {
            topLimit = adConfig.nativeAd.getTopLimit();
            available = adConfig.nativeAd.isAvailable();
            firstTimeShow = adConfig.nativeAd.isFirstTimeShow();

            long deltaTime = DateUtils.daysSince(SharedPrefUtil.getString(MyApp.getAppContext(), "promote_ad_time"));
            // A positive day count since the stored date stores today and zeroes the counters
            // saved under "BATTERY" and "BOOST".
            if (deltaTime > 0) {
                SharedPrefUtil.putString(MyApp.getAppContext(), "promote_ad_time", dateFormat.format(new Date()));
                SharedPrefUtil.putInt(MyApp.getAppContext(), "BATTERY", 0);
                SharedPrefUtil.putInt(MyApp.getAppContext(), "BOOST", 0);
            }


        }
    }


    public int getTopLimit() {
        return topLimit;
    }


    /**
     * 扫描页位置
     */
    public String getPositionInScan() {
        return adConfig == null ? null : adConfig.nativeAd.getPositionInScan();
    }


    /**
     * 其他页位置
     */
    public String getPositionInElse() {
        return adConfig == null ? null : adConfig.nativeAd.getPositionInElse();
    }

    /**
     * 判断某个位置的自适应广告是否可显示
     *
     * @param position 广告位置
     */
    public boolean isNativeAdShowable(String position) {
        boolean showable = false;
        //检测是否第一次显示或者是第二天
        if (!firstTimeShow) {
            long deltaTime = DateUtils.daysSince(SharedPrefUtil.getString(MyApp.getAppContext(),
                    "first_launch_time"));
            if (deltaTime > 0) {
                ALog.d("AdvertisementManager", 4, "Ad_init_judge 已经超过一天可以被显示");
                showToday = true;
            } else {
                showToday = false;
            }
        }

        if (available && showToday) {
            if (position == null) {
                return false;
            }

            // 这些位置不显示自适应广告
            if (!position.equals("00201")
                    && !position.equals("00301")
                    && !position.equals("00401")
                    && !position.equals("00402")
                    && !position.equals("00101")
                    && !position.equals("00102")
                    && !position.equals("00103")
                    && !position.equals("00104")
                    && !position.equals("00105")
                    ) {
                // E.g. topLimit 2 allows 25001 and 25002 but not 25003; any other position stays
                // false.
                if (position.equals("25001")) {
                    showable = topLimit >= 1;
                } else if (position.equals("25002")) {
                    showable = topLimit >= 2;
                } else if (position.equals("25003")) {
                    showable = topLimit >= 3;
                } else if (position.equals("25004")) {
                    showable = topLimit >= 4;
                }
            }
        } else {
            ALog.d("AdvertisementManager", 4,
                    "Ad_isShowNativeAd _广告是否有效：" + available + " 是否当天可以被显示 ："
                            + showToday);
        }

        return showable;
    }

    /**
     * 判断推广类型的广告是否可以显示.
     *
     * @param place 推广位置
     */
    public boolean isPromoteAdShowable(String place) {
        // A missing config, unknown place or unavailable item gives false.
        if (adConfig != null) {
            AppConfigBean.AdConfigBean.PromoteAdItem adItem = adConfig.importAd.get(place);
            if (adItem == null)
                return false;

            if (!adItem.isAvailable()) {
                return false;
            }

            int todayShowTime = SharedPrefUtil.getInt(MyApp.getAppContext(),
                    place, 0);
            // A negative daily limit means unlimited. Otherwise a count below the limit is
            // incremented and allowed, e.g. limit 3 and count 2 stores 3 and returns true, and the
            // next call returns false.
            if ((adItem.getDailyShowLimit() < 0 || adItem
                    .getDailyShowLimit() > todayShowTime)) {
                ALog.d("AdvertisementManager", 4, place + " times add!");
                SharedPrefUtil.putInt(MyApp.getAppContext(), place,
                        (todayShowTime + 1));
                return true;
            } else if (adItem.getDailyShowLimit() < SharedPrefUtil
                    .getInt(MyApp.getAppContext(), place, 0)) {
                return false;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 获取某个位置的推广配置
     */
    public AppConfigBean.AdConfigBean.PromoteAdItem getPromoteAdItem(String position) {
       return adConfig.importAd.get(position);
    }

    public void installPromoteApp(Context context,String place){
        // An installed app whose version is older than the promoted one opens the market (promoted
        // 12, installed 10 gives 2); the same or a newer version is launched; an app that is not
        // installed opens the market.
        AppConfigBean.AdConfigBean.PromoteAdItem adItem = adConfig.importAd.get(place);
        String packageName = adItem.getPackageName();
        if (AppUtils.isInstalled(context, packageName)) { // 判断是否安装

            int promotedVersion = adItem.getAppVersion();
            int installedVersion = AppUtils.getVersionCode(context, packageName);
            int deltaVersion = promotedVersion - installedVersion;
            if (deltaVersion > 0) {
                MarketUtils.goToMarket(context, packageName);
            } else {
                AppUtils.launchApp(context, packageName);
            }
        } else {
            MarketUtils.goToMarket(context, packageName);
        }

    }

}
