/*
 * NET_CONNETED task. At most once per two minutes, it stores the current time under its task name
 * and tells the task manager that the network is connected.
 */
package com.caldador.security.task;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.mgr.ServiceManager;

public class NetConnectedTask implements TaskEvent {

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.NET_CONNETED;
    }

    @Override
    public boolean excute(Context context) {
        // The comparison is strict, and a missing time defaults to 0, so the first call always
        // runs. With a stored time of 1000 ms, it runs only once now passes 121000 ms. It returns
        // true only when it ran, and the ten-second getExcuteInterval plays no part in this check.
        long currentTime = System.currentTimeMillis();
        boolean excute = false;
        long lastReportTime = SharedPrefUtil.getLong(context, getTaskName(), 0L);
        if (lastReportTime + 120000L < currentTime) {
            excute = true;
            SharedPrefUtil.putLong(context, getTaskName(), currentTime);
            ServiceManager.getInstance().getTaskManager().onNetConnected(context);
        }
        return excute;
    }

    @Override
    public long getExcuteInterval() {
        return 10 * 1000L;
    }

    @Override
    public String getTaskName() {
        return "NetConnectedTask";
    }
}
