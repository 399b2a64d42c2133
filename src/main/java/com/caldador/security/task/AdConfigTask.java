/*
 * Periodic AD_CONFIG task. When at least two minutes have passed since the time stored under
 * "AD_INTERVAL" and a network is available, it stores the current time; it does no other work.
 */
package com.caldador.security.task;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.net.NetworkHelper;

public class AdConfigTask implements TaskEvent {
    private Context context = null;

    public AdConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.AD_CONFIG;
    }

    @Override
    public boolean excute(Context context) {
        // Returns true when the task is not yet due or when the time was written. It returns false
        // only when due but offline, and then leaves the stored time unchanged so the next call is
        // due again. Example: stored 0, now 130000 ms, 130000 ≥ 120000, so the task is due.
        boolean result = true;
        long now = System.currentTimeMillis();
        if ((now - SharedPrefUtil.getLong(context, "AD_INTERVAL")
                >= getExcuteInterval())) {
            if(NetworkHelper.isNetworkAvailable(context)){
                SharedPrefUtil.putLong(context, "AD_INTERVAL", now);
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
        return "AdConfigTask";
    }
}
