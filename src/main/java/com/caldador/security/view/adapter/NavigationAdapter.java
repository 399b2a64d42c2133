package com.caldador.security.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.UIBean.NavigateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the side menu: icon, title, a "new" dot and a divider where the item asks for them.
 */
public class NavigationAdapter extends BaseAdapter {
    private final Activity activity;
    private List<NavigateItem> items = new ArrayList<NavigateItem>();

    public NavigationAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<NavigateItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_navigation, parent, false);
        }
        NavigateItem item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.nav_icon)).setImageResource(item.iconId);
        ((TextView) convertView.findViewById(R.id.nav_title)).setText(item.titleId);
        convertView.findViewById(R.id.nav_new).setVisibility(item.hasNew ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.nav_divider).setVisibility(item.divider ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
