package com.caldador.security.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator whose added items slide in from the left (removals and moves as the default).
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        dispatchAddStarting(holder);
        holder.itemView.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.itemView.animate().setListener(null);
                holder.itemView.setTranslationX(0);
                dispatchAddFinished(holder);
            }
        }).start();
        return false;
    }
}
