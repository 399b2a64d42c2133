package org.norralor.notiaggregatelib.activity;

import android.view.WindowManager;

import org.norralor.notiaggregatelib.view.UsageGudieView;

/**
 * Called when the guide pop view dismisses itself; detaches it from the window manager it was
 * added through.
 */
class GuideDismissListener implements UsageGudieView.OnPopViewDismssListener {

    final NoticesSdkGuideAvtivity activity;

    final UsageGudieView popView;

    final WindowManager windowManager;

    GuideDismissListener(NoticesSdkGuideAvtivity activity, WindowManager windowManager, UsageGudieView popView) {
        this.activity = activity;
        this.windowManager = windowManager;
        this.popView = popView;
    }

    /**
     * One Back press calls this twice (key down and up); once the view is gone it does nothing.
     */
    @Override
    public void dismiss() {
        if (popView.getParent() != null)
            windowManager.removeView(popView);
    }
}
