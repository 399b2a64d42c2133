package org.norralor.notiaggregatelib.db;

import android.content.Context;

/**
 * Deletes every row whose pkg equals packageName, matched case-sensitively, through the
 * application context.
 */
class RemovePackageTask implements Runnable {
    final Context context;
    final String packageName;

    RemovePackageTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(context.getApplicationContext());
        noti.deleteByPackage(packageName);
    }
}
