package com.caldador.security;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.caldador.security.activity.MainActivity;
import com.caldador.security.push.rules.AppLockerSnooperCheck;
import com.caldador.security.push.rules.PushAlarmChecker;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.service.BackgroudWorkService;
import com.caldador.security.utils.LocaleUtils;
import com.caldador.security.utils.TrackingReporter;
import com.google.android.gms.fc.core.service.MonitorService;
import com.google.android.gms.fc.sdk.config.ChargeConfigManager;
import com.lorbevik.applock.Iterface.ILockerCallBack;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.mgr.LockerManager;

import com.common.lib.analyse.core.AnalyseManager;
import com.common.lib.analyse.event.EventReporter;
import com.common.lib.util.SharedPrefUtil;
import com.common.lib.util.ContextHolder;

import mobi.android.adlibrary.AdAgent;
import mobi.caldador.booster.junkclean.JunkCleanApp;
import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.push.manager.PushManager;

import org.norralor.notiaggregatelib.NotiAggregate;

/**
 * The application. It holds the one instance so that code without a Context can reach it.
 */
public class MyApp extends Application implements ILockerCallBack {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** This install's bucket, 0 to 99, from its analytics id. */
    public int getBidBucket() {
        return Math.abs(AnalyseManager.getInstance().getBid().hashCode() % 100);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The language chosen in the settings holds from the start, after its restart too.
        LocaleUtils.applyLocale(this);
        ChargeConfigManager.loadConfig(this);
        MonitorService.checkState(this);
        AdAgent.getInstance().init(this);
        LockerManager.getInstance().init(this, getPackageName(), R.drawable.ic_launch, R.drawable.ic_launch,
                getString(R.string.app_name), MainActivity.class, getString(R.string.applock_config_url), this);
        NotiAggregate.initAnalysis((action, label, value) -> EventReporter.getInstance().reportEvent(action, label));
        ContextHolder.init(this);
        PushManager.getInstance(this).setListener(new PushAlarmChecker());
        AppConfigManager.getAppConfig(this);
        JunkCleanApp.init(this);
        if (SharedPrefUtil.getString(this, "first_launch_time") == null) {
            SharedPrefUtil.putString(this, "first_launch_time",
                    new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
            TrackingReporter.reportInstall(this);
        }
        ServiceManager.initialize(this);
        ServiceManager.getInstance().init();
        AvlManager.init(this);
        com.caldador.security.alarm.AlarmScheduler.setAlarms(this, false);
        com.caldador.security.mgr.AlarmScheduler.scheduleOpenCloseLogo(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BackgroudWorkService.sendBroadcastNotify(context,
                        BackgroudWorkService.BroadCastNotfyType.APP_CONF_FILE_CONFIG_CHANGE);
            }
        }, new IntentFilter("com.caldador.security.APP_CONF_FILE_CHANGE"));
        BackgroudWorkService.sendAction(this,
                "com.clean.security.memory.booster.master.antivirus.service.action.ACTION_APP_START");
        // The network coming up runs the tasks that waited for it.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkHelper.isNetworkAvailable(context)) {
                    BackgroudWorkService.sendAction(context,
                            "com.clean.security.memory.booster.master.antivirus.service.action.ACTION_NET_CONNECTED");
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onAppEnter() {
    }

    @Override
    public void onAppExit(AppInfo appInfo) {
        new AppLockerSnooperCheck(appInfo).onAction();
    }
}
