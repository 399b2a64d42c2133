/*
 * Deletes the rows matching one package name and id, using the caller's context from
 * enqueueDelete.
 */
package org.norralor.notiaggregatelib.db;

import android.content.Context;

final class DeleteNotiTask implements Runnable {
    final Context context;
    final String packageName;
    final int id;

    DeleteNotiTask(Context context, String packageName, int id) {
        this.context = context;
        this.packageName = packageName;
        this.id = id;
    }

    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(context);
        // The package and id must match exactly, as both are compared in the SQL where clause.
        noti.deleteByPackageAndId(packageName,id);
    }
}
