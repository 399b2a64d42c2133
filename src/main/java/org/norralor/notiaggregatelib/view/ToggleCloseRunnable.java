/*
 * Posted 700 ms after the hand is hidden, it switches the toggle back to its closed image and
 * starts the next hand swipe, which keeps the guide looping.
 */
package org.norralor.notiaggregatelib.view;

import org.norralor.notiaggregatelib.R;

class ToggleCloseRunnable implements Runnable {

    final UsageGudieView guideView;

    ToggleCloseRunnable(UsageGudieView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.toggleImage.setImageResource(R.drawable.usage_guide_close);
        guideView.startHandAnimation();
    }
}
