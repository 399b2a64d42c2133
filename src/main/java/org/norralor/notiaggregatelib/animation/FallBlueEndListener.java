/*
 * When the blue mask animation ends or is cancelled, starts the star blinks and the permission
 * button pop; both return at once if the guide is stopped.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FallBlueEndListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    FallBlueEndListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        guide.startStarBlinks();
        guide.showButton();
    }
}
