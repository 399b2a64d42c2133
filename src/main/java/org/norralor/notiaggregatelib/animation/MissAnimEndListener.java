/*
 * Starts the item scroll when itemOne's swell ends; a cancel also fires this, and startItemsScroll
 * then stops at its check.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MissAnimEndListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    MissAnimEndListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        guide.startItemsScroll();
    }
}
