/*
 * Handler bound to the looper passed in, holding a reference to the clean activity; its
 * handleMessage takes no action for any message.
 */
package org.norralor.notiaggregatelib.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleanHandler extends Handler {
    final NewNoticesSdkCleanAvtivity activity;

    CleanHandler(NewNoticesSdkCleanAvtivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
