/*
 * Deletes the stored rows matching one package name and notification id; the service's delete-item
 * action queues it.
 */
package org.norralor.notiaggregatelib.db;

class DeleteNotiServiceTask implements Runnable {
    final NotiAggregateIntentService service;
    final String packageName;
    final int id;

    DeleteNotiServiceTask(NotiAggregateIntentService service, String packageName, int id) {
        this.service = service;
        this.packageName = packageName;
        this.id = id;
    }

    @Override
    public void run() {
        // The package and id are captured at construction and used unchanged when the task runs
        // later.
        NotiDbHelper noti = NotiDbHelper.getInstance(service.getApplicationContext());
        noti.deleteByPackageAndId(packageName, id);
    }
}
