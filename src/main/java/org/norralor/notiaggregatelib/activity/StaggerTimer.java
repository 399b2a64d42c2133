/*
 * Countdown timer that, on each tick, slides the next item view off to the left by the screen
 * width, giving a staggered sweep of the list. The position is kept in the activity's animIndex,
 * which is not reset here, so it must be 0 when the timer starts. The tick after the last item
 * cancels the timer, shows the result and sends the clean broadcast. onFinish takes no action, so
 * the result only appears through a tick.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

class StaggerTimer extends CountDownTimer {
    /**
     * Raw list whose elements are used directly as ObjectAnimator targets.
     */
    final ArrayList itemViews;
    final NewNoticesSdkCleanAvtivity activity;

    StaggerTimer(
            NewNoticesSdkCleanAvtivity activity,
            long millisInFuture,
            long countDownInterval,
            ArrayList itemViews
    ) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.itemViews = itemViews;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once animIndex reaches the list size, or starting an animation throws, the tick stops the
        // timer, shows the result and sends the clean broadcast instead.
        if (activity.animIndex != itemViews.size()) {
            try {
                // Each view moves from translationX 0 to minus screenWidth on an accelerating
                // curve. For example, with 3 views, ticks one to three start them, and the fourth
                // tick finds animIndex 3 and finishes.
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        itemViews.get(activity.animIndex),
                        "translationX",
                        new float[]{0, -activity.screenWidth}
                );
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
                activity.animIndex++;
            } catch (Exception e) {
                cancel();
                activity.showResult();
                activity.sendCleanBroadcast();
            }
        } else {
            cancel();
            activity.showResult();
            activity.sendCleanBroadcast();
        }
    }

    @Override
    public void onFinish() {
    }
}
