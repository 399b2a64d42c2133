/*
 * Posted 600 ms into a hand swipe, it switches the guide's toggle to its open image, so it looks
 * switched on.
 */
package org.norralor.notiaggregatelib.view;

import org.norralor.notiaggregatelib.R;

class ToggleOpenRunnable implements Runnable {

    final HandAnimatorListener animatorListener;

    ToggleOpenRunnable(HandAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        animatorListener.guideView.toggleImage.setImageResource(R.drawable.usage_guide_opne);
    }
}
