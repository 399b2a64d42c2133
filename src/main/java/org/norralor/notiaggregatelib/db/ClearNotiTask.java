/*
 * Deletes every stored notification row, using the context given by enqueueClear.
 */
package org.norralor.notiaggregatelib.db;

import android.content.Context;

final class ClearNotiTask implements Runnable {
    final Context context;

    ClearNotiTask(Context context) {
        this.context = context;
    }


    @Override
    public void run() {
        NotiDbHelper noti = NotiDbHelper.getInstance(context);
        noti.deleteAll();
    }
}
