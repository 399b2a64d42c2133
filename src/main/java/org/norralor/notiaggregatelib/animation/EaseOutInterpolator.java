/*
 * Timing curve f(t) = 1 + (3(t−1)+2)(t−1)², which starts at 0, passes above 1 (1.125 at t = 0.5)
 * and ends at 1.
 */
package org.norralor.notiaggregatelib.animation;

import android.animation.TimeInterpolator;

public class EaseOutInterpolator implements TimeInterpolator {

    public EaseOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return 1.0f + (3.0f * (--input) + 2.0f) * (input * input);
    }
}
