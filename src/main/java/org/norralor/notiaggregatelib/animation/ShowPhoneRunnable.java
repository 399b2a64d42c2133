/*
 * Posted 800 ms after onItemsShowEnd; runs the after-phone step.
 */
package org.norralor.notiaggregatelib.animation;

class ShowPhoneRunnable implements Runnable {
    final GuideAnimator guide;

    ShowPhoneRunnable(GuideAnimator guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.showAfterPhone();
    }
}
