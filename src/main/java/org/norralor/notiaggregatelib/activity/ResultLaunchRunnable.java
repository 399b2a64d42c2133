/*
 * Launches the result screen named by the listener's className in the activity's own package,
 * passing the history count, label and source id. It then finishes the clean activity without a
 * transition.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.ComponentName;
import android.content.Intent;

import org.norralor.notiaggregatelib.ProcessTypeKeys;

class ResultLaunchRunnable implements Runnable {
    final ResultAnimListener animListener;

    ResultLaunchRunnable(ResultAnimListener animListener) {
        this.animListener = animListener;
    }

    @Override
    public void run() {

        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(animListener.activity.getPackageName(), animListener.className);
            intent.setComponent(componentName);
            animListener.activity.logMessage("result packageName:" + componentName.getPackageName() + "--result className:" + componentName.getClassName());
            intent.putExtra("listSize", animListener.activity.historyCount);
            intent.putExtra("label", animListener.activity.label);
            // A source id of 0 or less, including the -1 set when the intent lacked the extra, is
            // replaced by 112 and stored back on the activity.
            if (animListener.activity.sourceId <= 0) {
                animListener.activity.sourceId = 112;
            }
            intent.putExtra(ProcessTypeKeys.processTypeSourceKey, animListener.activity.sourceId);
            animListener.activity.startActivity(intent);
            animListener.activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the activity finishes here and again after the catch, so the clean screen
            // closes either way.
            animListener.activity.finish();
        }
        animListener.activity.finish();
    }
}
