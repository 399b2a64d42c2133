/*
 * Lists running processes as selectable rows with an icon, a name and a check image, plus one
 * blank row at the end. Process wrappers are appended through addAppItems. Each tap on a row flips
 * the wrapper's selected flag in place, so whoever holds the same wrappers can read the user's
 * choices afterwards.
 */
package com.caldador.security.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.booster.junkclean.model.ProcessInfo;

public class CoolAppAdapter extends RecyclerView.Adapter<CoolAppAdapter.CoolingAppViewHolder> {
    private Context mContext;
    /**
     * Stays null until addAppItems is first called, and getItemCount reports zero while it is
     * null, so binding never sees a null list.
     */
    private List<AppEntity.ProcessInfoWrapper> mUsingCpuProcesses;

    public CoolAppAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each process
     * twice; this method sends no change notification itself.
     */
    public void addAppItems(List<AppEntity.ProcessInfoWrapper> processes) {
        if (mUsingCpuProcesses == null) {
            mUsingCpuProcesses = new ArrayList<AppEntity.ProcessInfoWrapper>();
        }
        mUsingCpuProcesses.addAll(processes);
    }

    @Override
    public CoolingAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cooling_app_item, parent, false);
        return new CoolingAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CoolingAppViewHolder holder, int position) {
        // Positions at or past the list size are the extra blank row; for example, with 3
        // processes the count is 4, and position 3 has all three views hidden.
        if (position >= mUsingCpuProcesses.size()) {
            holder.appIcon.setVisibility(View.INVISIBLE);
            holder.appName.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back on every bind because a holder recycled from the blank row
            // would otherwise keep its views hidden.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.appIcon.setVisibility(View.VISIBLE);
            holder.appName.setVisibility(View.VISIBLE);
            final AppEntity.ProcessInfoWrapper wrapper = mUsingCpuProcesses.get(position);
            ProcessInfo info = wrapper.processInfo;
            holder.appIcon.setImageDrawable(wrapper.appIcon);
            holder.appName.setText(info.getAppName());

            // The check image is redrawn from the wrapper's flag on each bind so a recycled holder
            // does not show the previous row's state.
            if (wrapper.selected) {
                holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
            }
            // Setting listeners on each bind replaces the ones from an earlier position, so a
            // recycled holder toggles only the wrapper it now shows. The checkbox, name, icon and
            // whole row all do the same toggle; each tap flips selected once and updates the image
            // to match.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });

            holder.appName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });

            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrapper.selected = !wrapper.selected;
                    if (wrapper.selected) {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_true);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.clean_check_false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // one extra empty row after the last process
        return mUsingCpuProcesses == null ? 0 : mUsingCpuProcesses.size() + 1;
    }

    /**
     * Finds the three child views once when the row is inflated, so binding avoids repeated
     * lookups.
     */
    static class CoolingAppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        ImageView checkBox;
        TextView appName;

        public CoolingAppViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.cooling_app_icon);
            appName = (TextView) itemView.findViewById(R.id.cooling_app_name);
            checkBox = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
