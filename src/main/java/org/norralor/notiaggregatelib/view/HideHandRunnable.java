/*
 * Runs 800 ms after a hand swipe ends. It hides the hand with INVISIBLE, which keeps its layout
 * space, and schedules the toggle-close step that starts the next swipe.
 */
package org.norralor.notiaggregatelib.view;

import android.view.View;

class HideHandRunnable implements Runnable {

    final HandAnimatorListener animatorListener;

    HideHandRunnable(HandAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        animatorListener.guideView.handImage.setVisibility(View.INVISIBLE);
        animatorListener.guideView.scheduleToggleClose();
    }
}
