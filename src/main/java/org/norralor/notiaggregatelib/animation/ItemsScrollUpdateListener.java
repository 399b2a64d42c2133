/*
 * On every frame of a scroll step, scrolls itemsLayout vertically to the step's current pixel
 * value, an Integer because the animator was built with ofInt.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.ValueAnimator;

class ItemsScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideAnimator guide;

    ItemsScrollUpdateListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int scrollTo = (int) animation.getAnimatedValue();
        guide.itemsLayout.scrollTo(0, scrollTo);
    }
}
