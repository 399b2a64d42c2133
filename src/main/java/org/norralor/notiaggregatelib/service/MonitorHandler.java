/*
 * Runs the notification monitor's two deferred jobs on this handler's thread, chosen by message
 * code. Code 1 sweeps the system's active notifications: each one the monitor does not filter is
 * copied into the monitor and cancelled, then one local broadcast announces the arrival and the
 * monitor's notification is refreshed. Code 2 registers the monitor's receiver for the five local
 * actions that ActionReceiver handles, so those broadcasts arrive only after it has run.
 */
package org.norralor.notiaggregatelib.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

class MonitorHandler extends Handler {

    final NotificationMonitor monitor;

    MonitorHandler(NotificationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    StatusBarNotification[] sbns = monitor.getActiveNotifications();
                    // An empty list skips both the broadcast and the refresh. Any exception in the
                    // sweep is caught and ends it silently, leaving the notifications processed
                    // before it already taken.
                    if (sbns.length != 0) {
                        for (StatusBarNotification sbn : sbns) {
                            if (monitor.shouldFilter(sbn)) {
                                continue;
                            }
                            // The notification's data is recorded before it is cancelled from the
                            // status bar.
                            monitor.setNotificationData(sbn);
                            monitor.cancelSystemNotification(sbn);
                        }
                        // Sent once per sweep, after the loop, not once per notification.
                        LocalBroadcastManager.getInstance(monitor.getApplicationContext()).sendBroadcast(new Intent("notificition.come"));
                        monitor.showNotification();
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(monitor.getApplicationContext());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("history_bean_list_update");
                intentFilter.addAction("setting_switch_update");
                intentFilter.addAction("package_removed");
                intentFilter.addAction("notification_clean");
                intentFilter.addAction("notification_cancle_by_id");//根据bean进行cancle和删除
                // Registered once per monitor; NotificationMonitor.onDestroy unregisters it.
                broadcastManager.registerReceiver(monitor.receiver, intentFilter);
                break;
            default:
                break;
        }
    }
}
