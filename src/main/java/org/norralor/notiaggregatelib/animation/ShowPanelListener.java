/*
 * Makes the guide's phoneAfterLayout view visible as soon as the animation this listener is
 * attached to starts.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowPanelListener extends AnimatorListenerAdapter {
    final GuideAnimator guide;

    ShowPanelListener(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The view appears at the start, not the end, so it is on screen while the animation runs.
        guide.phoneAfterLayout.setVisibility(View.VISIBLE);
    }
}
