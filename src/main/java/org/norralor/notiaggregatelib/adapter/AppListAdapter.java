/*
 * Binds a list of installed apps to rows that each show a label, an icon and a shield checkbox.
 * The constructor copies the given list into items and sets up ToastMgr. Each row's checkbox gets
 * a ShieldClickListener, which calls showToast and then updateHistory. updateHistory adds the
 * package to DataMgr or unregisters it, then broadcasts the change locally so other parts of the
 * app can update their history list.
 */
package org.norralor.notiaggregatelib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.data.AppInfoBean;
import org.norralor.notiaggregatelib.mgr.DataMgr;
import org.norralor.notiaggregatelib.mgr.ToastMgr;

public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
    /**
     * The adapter owns its own copy of the list, so later changes to the caller's list are not
     * shown.
     */
    final ArrayList<AppInfoBean> items = new ArrayList<>();

    private final Context context;

    public AppListAdapter(Context context, ArrayList<AppInfoBean> appList) {
        this.context = context;
        // addAll throws on a null appList, so the caller must pass a list, even an empty one.
        items.clear();
        items.addAll(appList);
        // Runs again every time an adapter is constructed.
        ToastMgr.builder.init(context);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.setting_activity_data_container_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        AppInfoBean appInfoBean = items.get(position);
        if (appInfoBean != null) {
            final String label = appInfoBean.name;
            final Drawable icon = appInfoBean.icon;
            holder.labelView.setText(label);
            holder.iconView.setImageDrawable(icon);
            // Sets the box from the stored isShield value on every bind, so a recycled row does
            // not keep the previous row's state.
            holder.checkBox.setChecked(appInfoBean.isShield);
            // A new listener is created on every bind, capturing this row's position and bean.
            holder.checkBox.setOnClickListener(new ShieldClickListener(this, holder, position, appInfoBean));
        }
    }

    /**
     * Picks the checked or unchecked format string and puts the app label into its placeholder.
     */
    final void showToast(boolean isCheck, String label, Drawable icon) {
        String toastMessage;
        if (isCheck) {
            toastMessage = String
                    .format(context.getResources().getString(R.string.toast_is_checked), label);
        } else {
            toastMessage = String
                    .format(context.getResources().getString(R.string.toast_is_unchecked), label);
        }
        ToastMgr.builder.display(toastMessage, icon);
    }

    /**
     * Both branches broadcast the same action; the is_add_historybean extra tells receivers
     * whether the package was added or unregistered.
     */
    void updateHistory(boolean isCheck, String packageName) {
        if (isCheck) {
            DataMgr.getInstance().addPackage(context, packageName);

            Intent intent = new Intent("history_bean_list_update");
            intent.putExtra("is_add_historybean", true);
            intent.putExtra("update_pack_name", packageName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } else {
            DataMgr.getInstance().unregisterPackage(context, packageName);

            Intent intent = new Intent("history_bean_list_update");
            intent.putExtra("is_add_historybean", false);
            intent.putExtra("update_pack_name", packageName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
