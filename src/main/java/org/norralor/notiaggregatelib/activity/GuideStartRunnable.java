/*
 * Runnable posted by the guide activity; when it runs, it starts the guide animator's animation.
 */
package org.norralor.notiaggregatelib.activity;

class GuideStartRunnable implements Runnable {
    final NoticesSdkGuideAvtivity guideActivity;

    GuideStartRunnable(NoticesSdkGuideAvtivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void run() {
        guideActivity.usageGuideHelper.startAnimation();
    }
}
