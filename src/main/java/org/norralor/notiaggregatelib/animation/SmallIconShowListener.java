/*
 * Makes a small icon visible just as its grow-in set starts; the scale starts at 0, so the icon
 * grows from nothing instead of appearing at full size first.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class SmallIconShowListener extends AnimatorListenerAdapter {

    final ImageView view;

    final GuideAnimator guide;

    SmallIconShowListener(GuideAnimator guide, ImageView view) {
        this.guide = guide;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
