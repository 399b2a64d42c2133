package org.norralor.notiaggregatelib.db;

/**
 * Deletes every row whose pkg equals packageName, matched case-sensitively, through the
 * application context.
 */
class RemovePackageServiceTask implements Runnable {
    final NotiAggregateIntentService service;
    final String packageName;

    RemovePackageServiceTask(NotiAggregateIntentService service, String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(service.getApplicationContext());
        noti.deleteByPackage(packageName);
    }
}
