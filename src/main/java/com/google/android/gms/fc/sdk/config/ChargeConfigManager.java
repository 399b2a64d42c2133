package com.google.android.gms.fc.sdk.config;

import android.content.Context;

import com.google.android.gms.fc.core.analytics.AnalyticsLevel;
import com.google.android.gms.fc.core.analytics.AnalyticsKeys;
import com.google.android.gms.fc.core.analytics.AnalyticsLogger;
import com.google.android.gms.fc.core.config.loader.ConfigLoader;
import com.google.android.gms.fc.core.log.Logger;
import com.google.android.gms.fc.core.FastChargeManager;
import com.google.android.gms.fc.core.data.FastChargePref;
import com.google.android.gms.fc.core.service.MonitorService;

public class ChargeConfigManager {

    private static ConfigLoader<ChargeConfigBean> configLoader = null;

    public static void ensureLoaderInitialized(Context context) {
        if (configLoader == null) {
            final Context appContext = context.getApplicationContext();
            configLoader = new ConfigLoader<ChargeConfigBean>(appContext, new ChargeConfigBean(), "fastcharge.json") {

                @Override
                public void onLoaded(ChargeConfigBean bean) {
                    Logger.info("配置加载完成了 " + bean.getVersion());
                    AnalyticsLogger.extraInfo = bean.getEid();
                    switch (bean.getAnalytics_level()) {
                        case 1:
                            AnalyticsLogger.level = AnalyticsLevel.MAIN;
                            break;
                        default:
                            AnalyticsLogger.level = AnalyticsLevel.ALL;
                            break;
                    }
                    AnalyticsLogger.logLogic(AnalyticsKeys.currentConfigVersion, String.valueOf(bean.getVersion()));
                }

                @Override
                public void onUpdated(ChargeConfigBean bean) {
                    Logger.info("配置更新了 " + bean.getVersion());

                    AnalyticsLogger.extraInfo = bean.getEid();
                    switch (bean.getAnalytics_level()) {
                        case 1:
                            AnalyticsLogger.level = AnalyticsLevel.MAIN;
                            break;
                        default:
                            AnalyticsLogger.level = AnalyticsLevel.ALL;
                            break;
                    }
                    //如果配置更新了，检查下是否需要强开
                    applyEnforce(bean);

                    AnalyticsLogger.logUi(AnalyticsKeys.currentConfigVersion, String.valueOf(bean.getVersion()));

                    //检查充电总开关
                    boolean target = FastChargeManager.isUserChargeEnabled(appContext);
                    AnalyticsLogger.logLogic(AnalyticsKeys.configUpgrade, target ? "true" : "false");

                    MonitorService.checkState(appContext);
                }

                private void applyEnforce(ChargeConfigBean bean) {
                    int configEnforce = bean.getCharge().getEnforceCount();
                    int currentConfigEnforce = FastChargePref.getInstance(appContext).getEnforceCount();
                    boolean enforce = false;
                    if (currentConfigEnforce != 0 && configEnforce > currentConfigEnforce) {
                        enforce = true;
                    }
                    AnalyticsLogger.logLogic(AnalyticsKeys.enforceOpen1, enforce ? "true" : "false");
                    if (enforce) {
                        Logger.error("强开");
                        FastChargePref.getInstance(appContext).setChargeEnabled(true, true);
                    }
                    FastChargePref.getInstance(appContext).setEnforceCount(configEnforce);
                }
            };
        }
    }

    public static void loadConfig(Context context){
        ensureLoaderInitialized(context);
        configLoader.load();
    }

    public static void refreshConfig(Context context){
        ensureLoaderInitialized(context);
        configLoader.refresh();
    }

    public static ChargeConfigBean getConfig(Context context){
        ensureLoaderInitialized(context);
        return configLoader.getConfig();
    }

    public static void checkAndUpdateConfig(Context context){
        ensureLoaderInitialized(context);
        configLoader.checkUpdate(context, 23,"1.7.23.0106");
    }

}
