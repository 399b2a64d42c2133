/*
 * Attached to each star's horizontal scale animator; its start callback only calls the empty
 * adapter method, so it has no effect.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StarScaleListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    StarScaleListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
