/*
 * Inserts one HistoryBean as a new database row; the service's add action queues it to
 * TaskExecutor.
 */
package org.norralor.notiaggregatelib.db;

import org.norralor.notiaggregatelib.data.HistoryBean;

class AddNotiServiceTask implements Runnable {
    final NotiAggregateIntentService service;
    final HistoryBean bean;

    AddNotiServiceTask(NotiAggregateIntentService service, HistoryBean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void run() {
        // NotiDbHelper is looked up from the service's application context when the task runs.
        NotiDbHelper noti = NotiDbHelper.getInstance(service.getApplicationContext());
        noti.insert(bean);
    }
}
