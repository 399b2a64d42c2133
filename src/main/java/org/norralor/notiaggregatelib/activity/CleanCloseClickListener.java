/*
 * Click handler that finishes the clean activity it holds, and does no other work on the click.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.View;

class CleanCloseClickListener implements View.OnClickListener {
    final NewNoticesSdkCleanAvtivity activity;

    CleanCloseClickListener(NewNoticesSdkCleanAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
