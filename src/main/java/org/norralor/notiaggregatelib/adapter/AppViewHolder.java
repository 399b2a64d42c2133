/*
 * Holds the label, icon and intercept-checkbox views of one app row. They are looked up once at
 * construction, so AppListAdapter.onBindViewHolder can set them directly.
 */
package org.norralor.notiaggregatelib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    TextView labelView;
    ImageView iconView;
    CheckBox checkBox;

    public AppViewHolder(View itemView) {
        super(itemView);
        labelView = (TextView) itemView.findViewById(R.id.app_label);
        iconView = (ImageView) itemView.findViewById(R.id.app_icon);
        checkBox = (CheckBox) itemView.findViewById(R.id.app_notification_intercept);
    }
}
