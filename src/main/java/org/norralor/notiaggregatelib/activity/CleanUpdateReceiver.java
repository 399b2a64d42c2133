/*
 * Broadcast receiver that asks the clean activity to refresh its history on any intent it
 * receives; neither the intent nor its extras are read.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CleanUpdateReceiver extends BroadcastReceiver {
    final NewNoticesSdkCleanAvtivity activity;

    CleanUpdateReceiver(NewNoticesSdkCleanAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshHistory();
    }
}
