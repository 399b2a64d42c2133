/*
 * Exit animation listener for the tips dialog: it keeps the container visible while the animation
 * plays, then at the end closes the activity through finishWithoutAnimation.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DialogExitListener extends AnimatorListenerAdapter {
    final DialogTipsActivity activity;

    DialogExitListener(DialogTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.containerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finishWithoutAnimation();
    }
}
