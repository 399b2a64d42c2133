package org.norralor.notiaggregatelib.db;

import android.content.Context;

/**
 * Context twin of RemovePackageServiceTask: deletes every row of the package.
 */
final class RemovePackageTask implements Runnable {
    final Context context;
    final String packageName;

    RemovePackageTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(context);
        noti.deleteByPackage(packageName);
    }
}
