/*
 * Writes one HistoryBean's fields onto its stored row through NotiDbHelper.update; the service's
 * update action queues it.
 */
package org.norralor.notiaggregatelib.db;

import org.norralor.notiaggregatelib.data.HistoryBean;

class UpdateNotiServiceTask implements Runnable {
    final NotiAggregateIntentService service;
    final HistoryBean bean;

    UpdateNotiServiceTask(NotiAggregateIntentService service, HistoryBean bean) {
        this.service = service;
        this.bean = bean;

    }

    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(service.getApplicationContext());
        // update inserts the bean as a new row when no row with its package and id exists.
        noti.update(bean);
    }
}
