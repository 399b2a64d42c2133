package com.lorbevik.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.entity.GroupAppInfo;

import java.util.List;

/**
 * Groups of the app lock home list. Tapping an app row locks or unlocks that app.
 */
public class GroupAdapter extends BaseExpandableListAdapter {

    public interface GroupAdapterListener {
        void onListUpdated();

        void onAppLocked(AppInfo appInfo);

        void onAppUnlocked(AppInfo appInfo);
    }

    private List<GroupAppInfo> groupList;
    private final Context context;
    private final GroupAdapterListener listener;

    public GroupAdapter(List<GroupAppInfo> groupList, Context context, GroupAdapterListener listener) {
        this.groupList = groupList;
        this.context = context;
        this.listener = listener;
    }

    public void setGroupList(List<GroupAppInfo> groupList) {
        this.groupList = groupList;
    }

    static void bindApp(Context context, View row, AppInfo info) {
        ((ImageView) row.findViewById(ResourceIds.ViewIds.app_icon)).setImageDrawable(info.getAppIcon(context));
        ((TextView) row.findViewById(ResourceIds.ViewIds.app_label)).setText(info.getAppLabel());
        row.findViewById(ResourceIds.ViewIds.app_lock).setBackgroundResource(
                info.isSelect() ? ResourceIds.DrawableIds.lock_state_true : ResourceIds.DrawableIds.lock_state_false);
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_group, parent, false);
        }
        ((TextView) convertView.findViewById(ResourceIds.ViewIds.group_title)).setText(groupList.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.locker_item_app, parent, false);
        }
        final AppInfo info = (AppInfo) getChild(groupPosition, childPosition);
        bindApp(context, convertView, info);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isSelect()) {
                    listener.onAppUnlocked(info);
                } else {
                    listener.onAppLocked(info);
                }
                listener.onListUpdated();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
