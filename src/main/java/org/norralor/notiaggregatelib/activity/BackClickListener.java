/*
 * Toolbar navigation click handler that simply finishes the notices activity it was built with.
 */
package org.norralor.notiaggregatelib.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseNoticesActivity activity;

    BackClickListener(BaseNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
