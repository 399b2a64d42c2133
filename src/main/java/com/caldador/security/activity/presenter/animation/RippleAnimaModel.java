/*
 * Makes a view pulse by growing it from normal size to one and a half times its size, over and
 * over.
 */
package com.caldador.security.activity.presenter.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.caldador.security.activity.presenter.Iface.IAnimaModel;

public class RippleAnimaModel implements IAnimaModel {
    @Override
    public void animaRipple(View view) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view,"scaleX",1f,1.5f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view,"scaleY",1f,1.5f);
        scaleXAnim.setDuration(1200);
        scaleYAnim.setDuration(1200);
        // Both axes repeat forever and restart from 1f each cycle, so the view snaps back to
        // normal size every 1200 ms instead of shrinking smoothly.
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnim.setRepeatMode(ObjectAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        // Playing the two together keeps width and height scaling in step.
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.start();
    }
}
