package com.caldador.security.utils.anim;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator whose added items slide in from the left (removals and moves as the default).
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        holder.itemView.animate().translationX(0).setDuration(getAddDuration()).start();
        dispatchAddFinished(holder);
        return false;
    }
}
