/*
 * Posted with a random delay by startStarBlinks; when run, it animates the star at its index in
 * the guide's star list.
 */
package org.norralor.notiaggregatelib.animation;

class DelayedStarRunnable implements Runnable {

    final GuideAnimator guide;

    final int index;

    DelayedStarRunnable(GuideAnimator guide, int index) {
        this.guide = guide;
        this.index = index;
    }

    @Override
    public void run() {
        guide.animateStar(guide.stars.get(index));
    }
}
