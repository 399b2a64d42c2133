package com.caldador.security.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.JunkHeadInfo;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.listview.PinnedHeaderExpandableListView;

import java.util.List;

import mobi.caldador.booster.junkclean.data.JunkEntry;

/**
 * The junk list of the clean screen: one group per junk kind with its total and a check box that
 * chooses all its entries, one row per entry with its own check box. It also fills the list's
 * pinned header.
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.HeaderAdapter {

    public interface JunkChoosedChangeListener {
        void onJunkChoosedChange();
    }

    private final List<JunkHeadInfo> groups;
    private final LayoutInflater inflater;
    private final PinnedHeaderExpandableListView listView;
    private final int[] groupStatus = new int[64];
    private JunkChoosedChangeListener listener;

    public PinnedHeaderExpandableAdapter(List<JunkHeadInfo> groups, Context context, PinnedHeaderExpandableListView listView) {
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    public void setJunkChoosedChangeListener(JunkChoosedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<JunkEntry> list = groups.get(groupPosition).junkInfoList;
        return list == null ? 0 : list.size();
    }

    @Override
    public JunkHeadInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JunkEntry getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).junkInfoList.get(childPosition);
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.clean_item_group_head, parent, false);
        bindGroup(view, groupPosition);
        view.findViewById(R.id.cb_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkViewClick(groupPosition);
            }
        });
        return view;
    }

    private void bindGroup(View view, int groupPosition) {
        JunkHeadInfo head = groups.get(groupPosition);
        ((ImageView) view.findViewById(R.id.iv_group_icon)).setImageResource(head.getImgId());
        ((TextView) view.findViewById(R.id.tv_group_title)).setText(head.getTitle());
        ((TextView) view.findViewById(R.id.tv_group_size)).setText(DeviceUtils.formatSizeWithUnit(head.getTotal()));
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_group);
        check.setChecked(head.isChoosed());
        check.setVisibility(head.getIsOver() ? View.VISIBLE : View.INVISIBLE);
        ((ProgressBar) view.findViewById(R.id.pb_group)).setVisibility(head.getIsOver() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.clean_item_child, parent, false);
        final JunkEntry junk = getChild(groupPosition, childPosition);
        final JunkHeadInfo head = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_child_title)).setText(junk.getLabel());
        ((TextView) view.findViewById(R.id.tv_child_size)).setText(DeviceUtils.formatSizeWithUnit(junk.getSize()));
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_child);
        check.setChecked(junk.isChecked());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                junk.setChecked(!junk.isChecked());
                boolean any = false;
                for (JunkEntry entry : head.junkInfoList) {
                    any |= entry.isChecked();
                }
                head.setChoosed(any);
                changed();
            }
        });
        return view;
    }

    private void changed() {
        notifyDataSetChanged();
        listView.invalidate();
        if (listener != null) {
            listener.onJunkChoosedChange();
        }
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        if (groupPosition < 0 || getGroupCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        bindGroup(header, groupPosition);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatus[groupPosition] = status;
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        return groupStatus[groupPosition];
    }

    @Override
    public void checkViewClick(int groupPosition) {
        JunkHeadInfo head = groups.get(groupPosition);
        if (!head.getIsOver()) {
            return;
        }
        head.setChoosed(!head.isChoosed());
        for (JunkEntry entry : head.junkInfoList) {
            entry.setChecked(head.isChoosed());
        }
        changed();
    }
}
