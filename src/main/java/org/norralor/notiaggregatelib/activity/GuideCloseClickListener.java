/*
 * Click handler for the guide screen's close panel; it finishes the guide activity and does
 * nothing else.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {
    final NoticesSdkGuideAvtivity activity;

    GuideCloseClickListener(NoticesSdkGuideAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
