/*
 * Takes notification-history database requests either as intents handled by onHandleIntent or
 * through static enqueue helpers. In both cases it wraps the request in a Runnable task for
 * TaskExecutor. Intent actions build the service tasks, which get NotiDbHelper from this service's
 * application context. The static helpers build the context-based tasks from the caller's context.
 * Because the work is handed off, onHandleIntent can return before the database change is made.
 */
package org.norralor.notiaggregatelib.db;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.mgr.TaskExecutor;

/**
 * 将数据保存在数据库中
 */
public class NotiAggregateIntentService extends IntentService {

    public NotiAggregateIntentService() {
        // The name passed to IntentService names its worker thread.
        super("NotiAggregateIntentService");
    }

    /**
     * These helpers hand a task straight to TaskExecutor.execute and never go through
     * onHandleIntent.
     */
    public static void enqueueUpdate(Context context, HistoryBean bean) {
        TaskExecutor.execute(new UpdateNotiTask(context, bean));
    }

    public static void enqueueRemovePackage(final Context context, final String packageName) {
        TaskExecutor.execute(new RemovePackageTask(context, packageName));
    }

    public static void enqueueClear(Context context) {
        TaskExecutor.execute(new ClearNotiTask(context));
    }

    public static void enqueueDelete(Context context,String packageName, int id) {
        TaskExecutor.execute(new DeleteNotiTask(context,packageName,id));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Each action is passed to TaskExecutor.execute instead of running the database work here.
        // Unknown actions are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_ADD_NOTI.equals(action)) {
                // A missing extra gives a null bean, which is passed on unchanged.
                final HistoryBean bean = (HistoryBean) intent.getSerializableExtra(HISTORY_BEAN);
                addNoti(bean);
            } else if (ACTION_UPDATE_NOTI.equals(action)) {
                final HistoryBean bean = (HistoryBean) intent.getSerializableExtra(HISTORY_BEAN);
                updateNoti(bean);
            } else if (ACTION_REMOVE_PACKAGE_DATA.equals(action)) {
                // Both the remove and delete actions read the package under the plain key
                // "packageName", so senders must use that exact key.
                final String packageName = intent.getStringExtra("packageName");
                removePackage(packageName);
            } else if (ACTION_CLEAN_DATA.equals(action)) {
                clearAll();
            } else if(ACTION_DELETE_ITEM.equals(action)){
                String packageName = intent.getStringExtra("packageName");
                // A missing id extra defaults to 0, so the delete then targets rows whose id is 0.
                int id = intent.getIntExtra("id",0);
                deleteItem(packageName,id);
            }
        }
    }

    private void deleteItem(String packageName, int id) {
        TaskExecutor.execute(new DeleteNotiServiceTask(this,packageName,id));
    }

    /**
     * 清空所有数据
     */
    private void clearAll() {
        TaskExecutor.execute(new ClearNotiServiceTask(this));
    }

    /**
     * 移除对应包名的数据
     *
     * @param packageName 包名
     */
    private void removePackage(String packageName) {
        // Unlike the other intent actions, this reuses RemovePackageTask, the same class the
        // static helper uses, and passes the service as its context.
        TaskExecutor.execute(new RemovePackageTask(this,packageName));
    }

    private void addNoti(final HistoryBean bean) {
        TaskExecutor.execute(new AddNotiServiceTask(this,bean));//添加
    }

    private void updateNoti(final HistoryBean bean) {
        TaskExecutor.execute(new UpdateNotiServiceTask(this,bean));//更新
    }

    /**
     * Senders must set these action strings on the intent exactly; any other action falls through
     * every branch and does nothing.
     */
    private static final String ACTION_ADD_NOTI = "org.norralor.notiaggregatelib.db.action.ADD_NOTI";
    private static final String ACTION_UPDATE_NOTI = "org.norralor.notiaggregatelib.db.action.UPDATE_NOTI";
    private static final String ACTION_REMOVE_PACKAGE_DATA = "org.norralor.notiaggregatelib.db.action.REMOVE_PACKAGE_DATA";
    private static final String ACTION_CLEAN_DATA = "org.norralor.notiaggregatelib.db.action.CLEAN_DATA";
    private static final String ACTION_DELETE_ITEM = "org.norralor.notiaggregatelib.db.action.DELETE_ITEM";

    /**
     * Extra key under which the Serializable HistoryBean is expected for both the add and update
     * actions.
     */
    private static final String HISTORY_BEAN = "historyBean";
}
