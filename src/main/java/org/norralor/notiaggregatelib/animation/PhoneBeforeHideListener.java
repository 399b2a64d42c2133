/*
 * After the before-phone view fades to alpha 0, takes it out of layout with GONE and restores
 * alpha 1, so it is opaque when startAnimation shows it again.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PhoneBeforeHideListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    PhoneBeforeHideListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        guide.phoneBeforeLayout.setVisibility(View.GONE);
        guide.phoneBeforeLayout.setAlpha(1);
    }
}
