/*
 * Periodic APP_CONF_FILE task. When at least ten seconds have passed since the time under
 * "APP_CONF_FILE_INTERVAL" and the network is up, it stores the new time and asks NavConfigHolder
 * to refresh the nav config.
 */
package com.caldador.security.task;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.net.NetworkHelper;

import mobi.norlevio.browserlibrary.config.NavConfigHolder;

public class AppConfFileTask implements TaskEvent {
    /**
     * Set at construction. excute passes this context to the refresh but uses its own context
     * parameter for reading and writing preferences.
     */
    private Context context = null;

    public AppConfFileTask(Context context) {
        this.context = context;
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.APP_CONF_FILE;
    }

    @Override
    public boolean excute(Context context) {
        // Due but offline returns false and leaves the stored time as it is. Otherwise the time is
        // saved before the refresh starts, so the next refresh waits a full ten seconds even if
        // this one throws.
        boolean result = true;
        long now = System.currentTimeMillis();
        if ((now - SharedPrefUtil.getLong(context, "APP_CONF_FILE_INTERVAL")
                >= getExcuteInterval())) {
            if(NetworkHelper.isNetworkAvailable(context)){
                SharedPrefUtil.putLong(context, "APP_CONF_FILE_INTERVAL", now);
                NavConfigHolder.refreshNavConfig(this.context);
            }else{
                result = false;
            }

        }

        return result;
    }

    @Override
    public long getExcuteInterval() {
        return 10 * 1000L;
    }

    @Override
    public String getTaskName() {
        return "AppConfFileCheckTask";
    }
}
