/*
 * Periodic UPDATE_CONFIG task. At most every ten seconds, and only with a network, it saves the
 * current time under "UPDATE_INTERVAL"; it does no other work.
 */
package com.caldador.security.task;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.net.NetworkHelper;

public class UpdateConfigTask implements TaskEvent {
    private Context context = null;

    public UpdateConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.UPDATE_CONFIG;
    }

    @Override
    public boolean excute(Context context) {
        // Returns false only when due and offline, leaving the stored time as it is so the next
        // call tries again; otherwise it returns true. Example: stored 50000, now 60000, 10000 ≥
        // 10000, so the task is due.
        boolean result = true;

        long now = System.currentTimeMillis();
        if ((now - SharedPrefUtil.getLong(context, "UPDATE_INTERVAL")
                >= getExcuteInterval())) {
            if(NetworkHelper.isNetworkAvailable(context)){
                SharedPrefUtil.putLong(context, "UPDATE_INTERVAL", now);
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
        return "UpdateConfigTask";
    }
}
