/*
 * Runs getInstalledApps on the executor thread and discards the returned list, so results reach
 * callers only through DataMgr's callback.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;

class LoadAppsTask implements Runnable {
    final DataMgr mgr;
    final Context context;

    LoadAppsTask(DataMgr mgr, Context context) {
        this.mgr = mgr;
        this.context = context;
    }

    @Override
    public void run() {
        mgr.getInstalledApps(context);
    }
}
