/*
 * Click handler that passes a click on its view to the clean activity's openSettings, with no
 * checks of its own.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final NewNoticesSdkCleanAvtivity activity;

    SecondActionClickListener(NewNoticesSdkCleanAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSettings();
    }
}
