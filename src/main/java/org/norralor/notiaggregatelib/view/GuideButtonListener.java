/*
 * Click handler for the guide's confirm button; every click asks the guide view to dismiss itself
 * through its dismiss listener.
 */
package org.norralor.notiaggregatelib.view;

import android.view.View;

class GuideButtonListener implements View.OnClickListener {
    final UsageGudieView guideView;

    GuideButtonListener(UsageGudieView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        guideView.dismissGuide();
    }
}
