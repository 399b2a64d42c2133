/*
 * Click handler for one history row: it opens what the stored notification pointed at, or else
 * launches the app the notification came from. It then broadcasts locally that this notification
 * should be removed. The broadcast is sent whichever route was taken, even when opening failed.
 */
package org.norralor.notiaggregatelib.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.norralor.notiaggregatelib.data.HistoryBean;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryBean historyBean;
    final NewNoticesSdkCleanAvtivity.HistoryAdapter adapter;

    HistoryItemClickListener(
            NewNoticesSdkCleanAvtivity.HistoryAdapter adapter,
            HistoryBean historyBean
    ) {
        this.adapter = adapter;
        this.historyBean = historyBean;
    }

    public void onClick(View v) {

        PendingIntent pendingIntent = historyBean.pendingIntent;
        // A cancelled PendingIntent throws CanceledException, which is only printed.
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            // Without a PendingIntent the package's launch intent is used; any exception here,
            // including the one from having no launchable activity, is swallowed.
            try {
                Context context = adapter.activity.getApplicationContext();
                PackageManager packageManager = context.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage(historyBean.packname);
                adapter.activity.startActivity(launchIntent);
            } catch (Exception e) {
            }
        }
        // The local broadcast carries this entry's package name and notification id, with
        // is_add_historybean set to false.
        Intent intent = new Intent("notification_cancle_by_id");
        intent.putExtra("is_add_historybean", false);
        intent.putExtra("update_pack_name", historyBean.packname);
        intent.putExtra("notification_id", historyBean.id);
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
    }
}
