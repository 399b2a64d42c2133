/*
 * Handler on the given looper that answers every message, whatever its what value, by calling
 * slideIn on the tips activity.
 */
package org.norralor.notiaggregatelib.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogTipsHandler extends Handler {
    final DialogTipsActivity activity;

    DialogTipsHandler(DialogTipsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.slideIn();
    }
}
