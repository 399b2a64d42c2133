/*
 * Touch listener that consumes every touch while the clean activity's cleaning flag is true, and
 * lets touches through otherwise.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final NewNoticesSdkCleanAvtivity activity;

    TouchBlockListener(NewNoticesSdkCleanAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.cleaning;
    }
}
