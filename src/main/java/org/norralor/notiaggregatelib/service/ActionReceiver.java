/*
 * Reacts to local broadcasts that change the aggregated notification history. It keeps three
 * things in step: the stored history, through NotiAggregateIntentService's enqueue calls; the
 * in-memory history, through CacheManager's shared HistoryStore; and the monitor's own
 * notification, through showNotification or hideNotification. The action name picks a branch, and
 * extras carry the package name and, for single deletes, the notification id. The
 * NotificationMonitor given at construction is called directly for every change.
 */
package org.norralor.notiaggregatelib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.mgr.LockFileMgr;
import org.norralor.notiaggregatelib.util.CacheManager;

class ActionReceiver extends BroadcastReceiver {

    final NotificationMonitor monitor;

    ActionReceiver(NotificationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle;
        // Switching on a String throws NullPointerException when the action is null, so every
        // intent delivered here needs an action; unknown actions match no case and do nothing.
        switch (action) {
            case "history_bean_list_update":
                bundle = intent.getExtras();
                boolean isAdd = bundle.getBoolean("is_add_historybean");
                String pack = bundle.getString("update_pack_name");
                // When the flag is true, the package goes through the monitor's history-list call
                // and its current notifications are removed. When it is false, the package's
                // stored and cached entries are deleted and the monitor's notification is
                // refreshed.
                if (isAdd) {
                    monitor.addHistoryBeanList(pack);
                    monitor.removePackageNotifications(pack);
                } else {
                    NotiAggregateIntentService.enqueueRemovePackage(context, pack);
                    CacheManager.getBeanHandler().removeByPackage(pack);
                    monitor.showNotification();
                }
                break;
            case "setting_switch_update":
                boolean interceptionOn = AppPrefs.isInterceptionFunction(context);
                // With interception on, message 1 reaches MonitorHandler after 100 ms and sweeps
                // the active notifications; with it off, the stored and cached history are cleared
                // and the monitor's notification is hidden.
                if (interceptionOn) {
                    monitor.handler.sendEmptyMessageDelayed(1, 100);
                } else {
                    NotiAggregateIntentService.enqueueClear(context);
                    CacheManager.getHistoryBeanList().clear();
                    monitor.hideNotification();
                }
                break;
            case "notification_clean":
                // Clears both the cache and the store, but calls showNotification rather than
                // hideNotification, so the monitor's notification stays up.
                CacheManager.getHistoryBeanList().clear();
                NotiAggregateIntentService.enqueueClear(context);
                monitor.showNotification();
                break;
            case "notification_cancle_by_id":
                bundle = intent.getExtras();
                int id = bundle.getInt("notification_id");
                String packageName = bundle.getString("update_pack_name");
                monitor.logMessage("cancel_by_id======id==" + id + "packageName===" + packageName);
                NotiAggregateIntentService.enqueueDelete(context, packageName, id);
                // The cache entry is dropped right after the delete is queued, so the
                // showNotification call below reads the in-memory history without that entry.
                CacheManager.getBeanHandler().removeByPackageAndId(id, packageName);
                monitor.showNotification();
                break;
            case "package_removed":
                // The static isSdkEnabled flag is refreshed from the lock file state on every
                // package_removed broadcast; the purge that follows runs only when a package name
                // extra is present.
                NotificationMonitor.isSdkEnabled = LockFileMgr.getInstance().isLockAcquired(context);
                String name = intent.getExtras().getString("packagename", null);
                if (name != null) {
                    NotiAggregateIntentService.enqueueRemovePackage(context, name);
                    CacheManager.getBeanHandler().removeByPackage(name);
                    monitor.showNotification();
                }
                break;
        }
    }
}
