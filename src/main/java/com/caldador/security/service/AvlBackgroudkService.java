package com.caldador.security.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.caldador.security.AvlConstants;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.config.AvlConfig;
import com.caldador.security.entity.config.AvlFileConfig;
import com.caldador.security.entity.config.WhiteBlackConfig;
import com.caldador.security.entity.info.CheckUpdateBean;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.net.ResourceDownloader;
import com.common.lib.util.SharedPrefUtil;

/**
 * The security engine's background work: the alarms' config refreshes, the AVL database download
 * when avlfile.json offers a newer one, and noting the installed version once it is in place.
 */
public class AvlBackgroudkService extends IntentService {
    private static final String KEY_DB_VERSION = "AVL_DB_VERSION";

    public AvlBackgroudkService() {
        super("AvlBackgroudkService");
    }

    public static void start(Context context, String action) {
        context.startService(new Intent(context, AvlBackgroudkService.class).setAction(action));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Context context = getApplicationContext();
        if (action.equals(AvlConstants.AlarmAction.AD_INTERVAL)) {
            ServiceManager.getInstance().getTaskManager().executeTask(context, AppEntity.TaskType.AD_CONFIG);
        } else if (action.equals(AvlConstants.AlarmAction.UPDATE_INTERVAL)) {
            ServiceManager.getInstance().getTaskManager().executeTask(context, AppEntity.TaskType.UPDATE_CONFIG);
            AvlConfig.downloadConfig(context);
            WhiteBlackConfig.downloadConfig(context);
            if (AvlFileConfig.canCheck(context)) {
                AvlFileConfig.downloadConfig(context);
            }
        } else if (action.equals(AvlConstants.AlarmAction.APP_CONF_FILE_INTERVAL)) {
            ServiceManager.getInstance().getTaskManager().executeTask(context, AppEntity.TaskType.APP_CONF_FILE);
        } else if (action.equals(AvlConstants.ServiceActions.AVL_CONFIG_FILE)) {
            CheckUpdateBean bean = AvlFileConfig.getConfig(context);
            if (bean != null && bean.getVersion() > SharedPrefUtil.getLong(context, KEY_DB_VERSION, 0)) {
                ResourceDownloader.downloadResource(context, bean, AvlConstants.ResourceType.AVL_CONFIG);
            }
        } else if (action.equals(AvlConstants.ServiceActions.CONFIG_UPDATED)) {
            SharedPrefUtil.putLong(context, KEY_DB_VERSION, AvlFileConfig.getConfig(context).getVersion());
        }
    }
}
