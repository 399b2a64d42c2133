/*
 * Attached to each scroll step with that step's index. When the step starts, it shrinks
 * items[index] and pops in smallIcons[index], so index must be valid in both lists (0 to 4).
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class ItemScrollStartListener extends AnimatorListenerAdapter {

    final int index;

    final GuideAnimator guide;

    ItemScrollStartListener(GuideAnimator guide, int index) {
        this.guide = guide;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        guide.scaleItem(guide.items.get(index));
        Log.d("Athene", String.valueOf(index));
        guide.showSmallIcon(guide.smallIcons.get(index));
    }
}
