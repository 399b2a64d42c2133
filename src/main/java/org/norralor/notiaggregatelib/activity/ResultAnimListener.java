/*
 * Listener for the clean activity's result animation. At the start it writes the result text,
 * hides the clean layout and shows the result container, with the note fully transparent and the
 * tick at 70% scale. At the end it posts a ResultLaunchRunnable to run one second later, unless
 * the activity is finishing.
 */
package org.norralor.notiaggregatelib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.norralor.notiaggregatelib.R;

class ResultAnimListener extends AnimatorListenerAdapter {
    /**
     * Class name of the result activity, which is resolved inside this app's package.
     */
    final String className;
    final NewNoticesSdkCleanAvtivity activity;

    ResultAnimListener(NewNoticesSdkCleanAvtivity activity, String className) {
        this.activity = activity;
        this.className = className;
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // With a positive count, every %s in the string is replaced by that count; for example,
        // historyCount 3 turns each %s into 3. With a count of zero or less, the plain cleaned
        // text is used.
        if (activity.historyCount > 0) {
            String res = activity.getResources().getString(R.string.safe_state_notification_junks);
            String resultNotificationStr = res.replace("%s", activity.historyCount + "");
            activity.resultNote.setText(resultNotificationStr);
        } else {
            activity.resultNote.setText(activity.getResources().getString(R.string.label_appcons_noti_result_cleaned_activity));
        }
        activity.cleanTopLayout.setVisibility(View.GONE);
        activity.resultAnimationContainer.setVisibility(View.VISIBLE);
        activity.resultNote.setAlpha(0.0f);
        activity.resultTick.setScaleX(0.7f);
        activity.resultTick.setScaleY(0.7f);
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Skipped once the activity is finishing, so the result screen is not launched after it.
        if (!activity.isFinishing()) {
            activity.handler.postDelayed(new ResultLaunchRunnable(this), 1000);
        }
    }
}
