/*
 * Listens to the mask content's scale-up in playFallBlue. On start, it shows the phone_after_mask
 * container that startAnimation hid, so the mask appears only as it begins to grow.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import org.norralor.notiaggregatelib.AppResources;

class MaskAnimListener extends AnimatorListenerAdapter {

    final GuideAnimator guide;

    final RelativeLayout layout;

    MaskAnimListener(GuideAnimator guide, RelativeLayout layout) {
        this.guide = guide;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        View phoneAfterMask = guide.rootView.findViewById(AppResources.IdResources.phone_after_mask);
        phoneAfterMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Moves the pivot from the top edge back to mid-height after the grow, e.g. 150 for a 300
        // px tall layout.
        layout.setPivotY(layout.getHeight() * 0.5f);
    }
}
