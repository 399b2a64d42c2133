/*
 * PUSH_CONFIG task with a five-minute interval. Its excute does no work and always reports
 * success, so the task never counts as failed.
 */
package com.caldador.security.task;

import android.content.Context;

import com.caldador.security.entity.AppEntity;

public class PushConfigTask implements TaskEvent {
    private Context context = null;

    public PushConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public AppEntity.TaskType getTaskType() {
        return AppEntity.TaskType.PUSH_CONFIG;
    }

    @Override
    public boolean excute(Context context) {
        return true;
    }

    @Override
    public long getExcuteInterval() {
        return 5 * 60 * 1000L;
    }

    @Override
    public String getTaskName() {
        return "PushConfigTask";
    }
}
