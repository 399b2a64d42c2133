/*
 * When the parallel phone set from showAfterPhone ends, starts the blue mask drop with
 * playFallBlue; cancelling also fires this, and playFallBlue then stops at its stop check.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AfterPhoneEndListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    AfterPhoneEndListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        guide.playFallBlue();
    }
}
