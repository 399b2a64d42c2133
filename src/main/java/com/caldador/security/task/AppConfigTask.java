/*
 * Periodic APP_CONFIG task. At most every two minutes, and only with a network, it refreshes the
 * app config through AppConfigManager. Its last-run time is kept under its task name,
 * "ConfigTask".
 */
package com.caldador.security.task;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.net.NetworkHelper;

import mobi.norlevio.browserlibrary.config.AppConfigManager;

public class AppConfigTask implements TaskEvent {

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.APP_CONFIG;
    }

    @Override
    public boolean excute(Context context) {
        // Here the refresh runs before the time is saved, so a refresh that throws leaves the task
        // due on the next call. It returns false only when due and offline.
        boolean result = true;
        long now = System.currentTimeMillis();
        if ((now - SharedPrefUtil.getLong(context, getTaskName())
                >= getExcuteInterval())) {
            if(NetworkHelper.isNetworkAvailable(context)){
                AppConfigManager.refreshAppConfig(context);
                SharedPrefUtil.putLong(context, getTaskName(), now);
            }else{
                result = false;
            }
        }

        return result;
    }

    @Override
    public long getExcuteInterval() {
        return 2 * 60 * 1000L;
    }

    @Override
    public String getTaskName() {
        return "ConfigTask";
    }
}
