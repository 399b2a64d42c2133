package com.caldador.security.task;

import android.content.Context;

import com.caldador.security.entity.AppEntity;

/**
 * A background task that TaskManager runs: it does its work when due and says whether it
 * succeeded.
 */
public interface TaskEvent {
    AppEntity.TaskType getTaskType();

    boolean excute(Context context);

    long getExcuteInterval();

    String getTaskName();
}
