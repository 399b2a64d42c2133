/*
 * Attached to each item scale set in scaleItem; its start callback only calls the empty adapter
 * method, so it changes nothing.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScaleItemStartListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    ScaleItemStartListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
