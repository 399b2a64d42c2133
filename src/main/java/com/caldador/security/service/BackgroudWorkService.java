/*
 * Runs background work on an IntentService worker thread, choosing what to do from the action
 * string of each intent it receives. The static helpers sendAction and sendBroadcastNotify build
 * explicit intents for this service and start it. onHandleIntent then dispatches on the action: it
 * shows the launcher icon, registers periodic task types with the task manager, handles a notify
 * type sent as an enum ordinal, or runs the network-connected task. Intents are handled one at a
 * time, and the service stops itself once its queue is empty, as IntentService does.
 */
package com.caldador.security.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldador.security.entity.AppEntity;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.utils.NavResourceDownloader;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.NavConfigHolder;
import mobi.norlevio.browserlibrary.config.jsonbean.NavConfigBean;

import org.dragonboy.alog.ALog;

public class BackgroudWorkService extends IntentService {

    /**
     * Sends the enum as its ordinal, under an extra whose key is the same string as the action.
     * handleBroadcastNotify turns the number back into a constant, so reordering
     * BroadCastNotfyType changes what queued intents mean.
     */
    public static void sendBroadcastNotify(Context context, BroadCastNotfyType type) {
        Intent intent = new Intent(context, BackgroudWorkService.class);
        intent.setAction("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_BROAD_NOTIFICATION");
        intent.putExtra("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_BROAD_NOTIFICATION", type.ordinal());
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param action 发送action到back service
     */
    public static void sendAction(Context context, String action) {
        // A null context or an empty action starts nothing, so no empty intent reaches
        // onHandleIntent.
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }

        Intent intent = new Intent(context, BackgroudWorkService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * IntentService needs a name for its worker thread, and the system creates the service through
     * this no-argument constructor.
     */
    public BackgroudWorkService() {
        super("BackgroudWorkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Either a null intent or an intent without an action ends the call with no work done.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The first three actions are compared ignoring case, but the net-connected action uses
        // exact equals, so only that one must match case exactly.
        if ("com.caldador.security.INTNT_TYPE_OPEN_CLOSE_LOGO".equalsIgnoreCase(action)) {
            //处理控制图标的显示隐藏
            DeviceUtils.showLauncherIcon(this);
        } else if (action.equalsIgnoreCase("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_APP_START")) {
            registerTasks();
        } else if (action.equalsIgnoreCase("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_BROAD_NOTIFICATION")) {
            // -1 is the fallback when the extra is missing, and handleBroadcastNotify rejects it.
            int notifyType = intent.getIntExtra("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_BROAD_NOTIFICATION", -1);
            handleBroadcastNotify(notifyType);
        } else if ("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_NET_CONNECTED".equals(action)) {
            onNetConnected();
        }
    }

    private void handleBroadcastNotify(int notifyType) {
        // The range check keeps values()[notifyType] from throwing. With three constants, -1 and 3
        // both return early. APP_CONF_FILE_CHANGE (ordinal 2) passes the check but matches no
        // case, so nothing runs for it.
        if (notifyType < 0 || notifyType >= BroadCastNotfyType.values().length) {
            return;
        }
        BroadCastNotfyType type = BroadCastNotfyType.values()[notifyType];
        switch (type) {
            case APP_CONFIG_CHANGE:
                onAppConfigChange();
                break;
            case APP_CONF_FILE_CONFIG_CHANGE:
                updateConfFile();
                break;
        }
    }

    private void updateConfFile() {
        // Compares the stored APP_CONF_FILE resource version with the version in the current nav
        // config, and downloads only when the config is newer. A missing stored version counts as
        // 0: config version 3 with nothing stored triggers a download, while 3 against 3 does
        // nothing.
        NavConfigBean navConfig = NavConfigHolder.getNavConfig(this);
        AppEntity.ResourceVerion resourceVerion = ServiceManager.getInstance().getResourceManager().getResourceVersion(LibConstants.ResourceType.APP_CONF_FILE, false);
        int currentVersion = resourceVerion != null ? resourceVerion.version : 0;
        if (currentVersion < navConfig.getVersion()) {
            // 请求最新版本文件
            NavResourceDownloader.downloadResource(this, navConfig, LibConstants.ResourceType.APP_CONF_FILE);
        }
    }

    private void onAppConfigChange() {
    }

    /**
     * Asks the task manager to run the NET_CONNETED task type. NetConnectedTask reports that type
     * and limits its own work to once every two minutes.
     */
    private void onNetConnected() {
        ALog.d("BackgroudWorkService", 2, "onNetConnected");
        ServiceManager.getInstance().getTaskManager().executeTask(this, AppEntity.TaskType.NET_CONNETED);
    }

    /**
     * Runs on the app-start action. It hands five task types to the task manager; these are the
     * types reported by AppConfigTask, AppConfFileTask, UpdateConfigTask, AdConfigTask and
     * PushConfigTask.
     */
    public void registerTasks() {
        // 注册定时任务
        ServiceManager.getInstance().getTaskManager().registerTask(this, AppEntity.TaskType.APP_CONFIG);
        ServiceManager.getInstance().getTaskManager().registerTask(this, AppEntity.TaskType.APP_CONF_FILE);
        ServiceManager.getInstance().getTaskManager().registerTask(this, AppEntity.TaskType.UPDATE_CONFIG);
        ServiceManager.getInstance().getTaskManager().registerTask(this, AppEntity.TaskType.AD_CONFIG);
        ServiceManager.getInstance().getTaskManager().registerTask(this, AppEntity.TaskType.PUSH_CONFIG);
    }

    /**
     * Constants travel between processes as ordinals inside intents, so their order is part of the
     * contract with sendBroadcastNotify.
     */
    public enum BroadCastNotfyType {
        APP_CONFIG_CHANGE,
        //app配置文件有更新
        APP_CONF_FILE_CONFIG_CHANGE,

        APP_CONF_FILE_CHANGE

    }
}
