/*
 * Adapter that reports no items, so a RecyclerView using it displays an empty list. With a count
 * of zero, the list has no position for which to request or bind a holder.
 */
package com.caldador.security.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ResultSafetyAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    private class ResultViewHolder extends RecyclerView.ViewHolder {
        private ImageView appIcon;

        public ResultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
