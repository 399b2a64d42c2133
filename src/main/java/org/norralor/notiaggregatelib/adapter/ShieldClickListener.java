/*
 * Handles a tap on one app row's checkbox. It reads the box's new state, shows a toast, stores
 * that state in the bean, and passes the package name to AppListAdapter.updateHistory.
 */
package org.norralor.notiaggregatelib.adapter;

import android.view.View;

import org.norralor.notiaggregatelib.data.AppInfoBean;

class ShieldClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppViewHolder holder;
    final int position;
    final AppInfoBean bean;

    ShieldClickListener(AppListAdapter appListAdapter,
            AppViewHolder appViewHolder, int pos, AppInfoBean appInfoBean) {
        this.adapter = appListAdapter;
        this.holder = appViewHolder;
        position = pos;
        bean = appInfoBean;
    }

    @Override
    public void onClick(View view) {
        // CheckBox toggles before calling its click listener, so this is already the new state.
        boolean isCheck = holder.checkBox.isChecked();
        final String packageName = this.adapter.items.
                get(position).packageName;
        this.adapter.showToast(isCheck, bean.name, bean.icon);
        // Saving the new state in the bean lets a later rebind restore the checkbox correctly.
        bean.isShield = isCheck;
        this.adapter.updateHistory(isCheck, packageName);
    }
}
