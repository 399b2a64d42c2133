/*
 * Click handler that finishes the tips dialog activity it was given.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DialogTipsActivity activity;

    CloseClickListener(DialogTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
