/*
 * Deletes every row in the notification table when run; the service's clear action queues it.
 */
package org.norralor.notiaggregatelib.db;

class ClearNotiServiceTask implements Runnable {
    final NotiAggregateIntentService service;

    ClearNotiServiceTask(NotiAggregateIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The helper is resolved from the service's application context.
        NotiDbHelper noti = NotiDbHelper.getInstance(service.getApplicationContext());
        noti.deleteAll();
    }
}
