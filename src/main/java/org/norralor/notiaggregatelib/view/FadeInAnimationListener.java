/*
 * Follows the guide's top-layout fade-in. It makes the top layout visible as the fade starts and,
 * when the fade ends, starts the first hand swipe, which drives the rest of the guide loop.
 */
package org.norralor.notiaggregatelib.view;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
    final FadeInRunnable fadeInRunnable;

    FadeInAnimationListener(FadeInRunnable fadeInRunnable) {
        this.fadeInRunnable = fadeInRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (fadeInRunnable.guideView.topLayout.getVisibility() != View.VISIBLE) {
            fadeInRunnable.guideView.topLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fadeInRunnable.guideView.startHandAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
