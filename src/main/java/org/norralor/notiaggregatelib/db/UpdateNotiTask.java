/*
 * Updates, or inserts when absent, the stored row for a bean, using the context given by
 * enqueueUpdate.
 */
package org.norralor.notiaggregatelib.db;

import android.content.Context;

import org.norralor.notiaggregatelib.data.HistoryBean;

final class UpdateNotiTask implements Runnable {
    final Context context;
    final HistoryBean bean;

    UpdateNotiTask(Context context, HistoryBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(context);
        // The row is matched on the bean's package and id.
        noti.update(bean);
    }
}
