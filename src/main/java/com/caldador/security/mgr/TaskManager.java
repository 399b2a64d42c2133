/*
 * Runs configuration and network tasks by type and keeps failed ones in a queue keyed by task
 * type, so at most one task of each type waits. registerTask and executeTask take the waiting task
 * of a type, or build a new one, run it, and queue it again if excute returns false.
 * onNetConnected runs every waiting task once the network is available and then empties the queue,
 * whatever each result was.
 */
package com.caldador.security.mgr;

import android.content.Context;

import com.caldador.security.entity.AppEntity;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.task.AdConfigTask;
import com.caldador.security.task.AppConfFileTask;
import com.caldador.security.task.AppConfigTask;
import com.caldador.security.task.NetConnectedTask;
import com.caldador.security.task.PushConfigTask;
import com.caldador.security.task.TaskEvent;
import com.caldador.security.task.UpdateConfigTask;

import java.util.TreeMap;

/**
 * 任务管理
 *
 */
public class TaskManager implements IManager {

    /**
     * The TreeMap is keyed by the TaskType enum, so runPendingTasks goes through tasks in the
     * enum's declaration order. Adding a task replaces any waiting task of the same type.
     */
    private TreeMap<AppEntity.TaskType, TaskEvent> pendingTasks = new TreeMap<AppEntity.TaskType, TaskEvent>();

    Context context;

    public TaskManager(Context context){
        this.context = context;
    }

    public void addTask(TaskEvent task){
        // NET_CONNETED tasks are never queued.
        if(task == null || task.getTaskType() == AppEntity.TaskType.NET_CONNETED){
            return;
        }
        pendingTasks.put(task.getTaskType(), task);
    }

    public void removeTask(TaskEvent task){
        if(task == null){
            return;
        }
        pendingTasks.remove(task.getTaskType());
    }


    public void runPendingTasks(Context context){

        // Without a network the queue is left untouched for the next call.
        if(!NetworkHelper.isNetworkAvailable(context)){
            return;
        }

        // Results of excute are ignored here and the whole queue is cleared afterwards, so a task
        // that fails in this pass is dropped rather than kept.
        for(TaskEvent task : pendingTasks.values()){
            task.excute(context);
        }

        pendingTasks.clear();
    }


    /**
     * 取出并移除等待中的同类型任务
     */
    public TaskEvent takeTask(AppEntity.TaskType type){
        TaskEvent tmp = pendingTasks.get(type);
        if(tmp != null){
            pendingTasks.remove(type);
        }
        return tmp;

    }


    /**
     * 执行任务，失败则放回等待队列
     */
    public void executeTask(Context context, AppEntity.TaskType type){
        // A waiting task is reused with its existing state; a new one is built from the type only
        // when none waits.
        TaskEvent tmp = takeTask(type);
        if(tmp == null){
            switch (type) {
                case APP_CONFIG:
                    tmp = new AppConfigTask();
                    break;
                case NET_CONNETED:
                    tmp = new NetConnectedTask();
                    break;
                case UPDATE_CONFIG:
                    // These tasks are built with the constructor's context; the method's context
                    // argument is what excute receives.
                    tmp = new UpdateConfigTask(this.context);
                    break;
                case APP_CONF_FILE:
                    tmp = new AppConfFileTask(this.context);
                    break;
                case AD_CONFIG:
                    tmp = new AdConfigTask(this.context);
                    break;
                case PUSH_CONFIG:
                    tmp = new PushConfigTask(this.context);
                    break;
                default:
                    break;
            }
        }

        // On failure the task is queued again. On success any entry of this type is removed, which
        // takeTask has already done.
        if(!tmp.excute(context)){
            addTask(tmp);
        }else{
            removeTask(tmp);
        }

    }

    /**
     * Runs the task now; one that fails waits in the queue for the network.
     */
    public void registerTask(Context context, AppEntity.TaskType type) {
        executeTask(context, type);
    }

    /**
     * The network is back: the waiting tasks run.
     */
    public void onNetConnected(Context context) {
        runPendingTasks(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void destory() {

    }
}
