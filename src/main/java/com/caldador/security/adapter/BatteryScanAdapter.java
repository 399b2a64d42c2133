/*
 * Shows a row of app icons, one for each package name in the given list. Each bound row looks up
 * its icon through a package helper, using the adapter's context.
 */
package com.caldador.security.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.lib.util.PackageUtils;
import com.caldador.security.R;

import java.util.ArrayList;
import java.util.List;

public class BatteryScanAdapter extends RecyclerView.Adapter {
    private View itemView;
    private Context context = null;
    /**
     * The constructor replaces this with the caller's list without copying it, so changes to that
     * list show up here after a notify.
     */
    private List<String> dataList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public BatteryScanAdapter(Context context, List<String> dataList) {
        this.dataList = dataList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last inflated row is also stored in itemView, which only ever holds the most recent
        // one.
        itemView = mInflater.inflate(R.layout.item_battery_scan, parent, false);
        return new BatteryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own holder type is filled; any other holder is left as is.
        if (holder instanceof BatteryViewHolder) {
            String pakageName = dataList.get(position);
            Drawable drawable = PackageUtils.getAppIcon(context, pakageName);
            ((BatteryViewHolder) holder).appIcon.setImageDrawable(drawable);
        }
    }

    private class BatteryViewHolder extends RecyclerView.ViewHolder {
        private ImageView appIcon;

        public BatteryViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.item_battery_img);
        }
    }
}
