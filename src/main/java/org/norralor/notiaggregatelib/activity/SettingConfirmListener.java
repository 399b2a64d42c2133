/*
 * Handles the two buttons of the settings activity's confirm dialog. Confirm turns the
 * interception function on and ticks the checkbox, and cancel turns it off. Each path dismisses
 * the dialog, swaps visibility between the mask view and the app setting container, and saves the
 * choice in AppPrefs. It then sends a local "setting_switch_update" broadcast and logs an
 * analytics event.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.view.SettingConfirmDialog;

class SettingConfirmListener implements SettingConfirmDialog.ClickListenerInterface {

    final NoticesSdkSettingActivity activity;

    SettingConfirmListener(NoticesSdkSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm() {
        activity.confirmDialog.dismiss();
        activity.toggleCheckBox.setChecked(true);
        activity.maskView.setVisibility(View.INVISIBLE);
        activity.appSettingContainer.setVisibility(View.VISIBLE);
        AppPrefs.setInterceptionFunction(activity.getApplicationContext(), true);
        // Sent only after the preference is written, so the broadcast goes out once the new value
        // is stored.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("setting_switch_update"));

        AnalysisUtil.sendEvent("NotiCleanSettingEnableClick", null, null);

    }

    /**
     * Leaves the checkbox untouched and logs its event before dismissing, unlike doConfirm.
     */
    @Override
    public void doCancel() {
        AnalysisUtil.sendEvent("NotiCleanSettingDisEnableClick", null, null);

        activity.confirmDialog.dismiss();
        activity.maskView.setVisibility(View.VISIBLE);
        activity.appSettingContainer.setVisibility(View.INVISIBLE);
        AppPrefs.setInterceptionFunction(activity.getApplicationContext(), false);

        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("setting_switch_update"));
    }
}
