/*
 * Posted by UsageGudieView 300 ms after its root fade begins, it fades the top layout from
 * transparent to opaque over 500 ms and attaches a FadeInAnimationListener to continue the
 * sequence.
 */
package org.norralor.notiaggregatelib.view;

import android.view.animation.AlphaAnimation;

class FadeInRunnable implements Runnable {

    final UsageGudieView guideView;

    FadeInRunnable(UsageGudieView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new FadeInAnimationListener(this));
        guideView.topLayout.startAnimation(animation);
    }
}
