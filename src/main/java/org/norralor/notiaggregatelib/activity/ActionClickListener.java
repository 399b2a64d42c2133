/*
 * Forwards a click on the view it is attached to into the clean activity's onCleanClick, and keeps
 * no state of its own.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final NewNoticesSdkCleanAvtivity activity;

    ActionClickListener(NewNoticesSdkCleanAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCleanClick();
    }
}
