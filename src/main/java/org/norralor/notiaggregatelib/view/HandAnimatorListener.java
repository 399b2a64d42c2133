/*
 * Times the toggle icon around each hand swipe. 600 ms into the swipe, the toggle shows its open
 * image. 800 ms after the swipe ends, the hand is hidden, which schedules the toggle to close and
 * the next swipe to start. Both steps go through the guide view's shared handler.
 */
package org.norralor.notiaggregatelib.view;

import android.animation.Animator;
import android.view.View;

class HandAnimatorListener implements Animator.AnimatorListener {
    final UsageGudieView guideView;

    HandAnimatorListener(UsageGudieView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        guideView.handImage.setVisibility(View.VISIBLE);
        /**
         * 通知箭头号代表开关已打开
         */
        guideView.handler.postDelayed(new ToggleOpenRunnable(this), 600);

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        /**
         * 隐藏手指
         */
        guideView.handler.postDelayed(new HideHandRunnable(this), 800);

    }


    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
