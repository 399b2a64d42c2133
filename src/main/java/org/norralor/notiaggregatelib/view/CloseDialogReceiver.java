package org.norralor.notiaggregatelib.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the guide overlay when the system closes its dialogs (home or recent apps pressed).
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final UsageGudieView guideView;

    CloseDialogReceiver(UsageGudieView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            guideView.dismissGuide();
        }
    }
}
