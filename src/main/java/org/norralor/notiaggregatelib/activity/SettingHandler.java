/*
 * Bound to the looper of the thread that creates it; on message code 0 it rebuilds the settings
 * activity's recycler from its app list, and other codes are ignored.
 */
package org.norralor.notiaggregatelib.activity;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

    final NoticesSdkSettingActivity activity;

    SettingHandler(NoticesSdkSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0: {
                activity.setupRecycler(activity.itemsRecycler, activity.appList);
            }
            break;
        }
    }

}
