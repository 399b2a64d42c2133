package com.lorbevik.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.entity.AppInfo;

import java.util.List;

/**
 * Rows of the first-setup list: icon, label and whether the app is chosen.
 */
public class RecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> list;

    public RecommendAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_app, parent, false);
        }
        AppInfo info = list.get(position);
        GroupAdapter.bindApp(context, convertView, info);
        return convertView;
    }
}
