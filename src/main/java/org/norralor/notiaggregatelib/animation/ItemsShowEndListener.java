/*
 * When the sequential scroll set ends or is cancelled, calls onItemsShowEnd, which collapses the
 * items and schedules the phone step unless stopped.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ItemsShowEndListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    ItemsShowEndListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        guide.onItemsShowEnd();
    }
}
