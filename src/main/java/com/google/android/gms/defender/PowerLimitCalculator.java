package com.google.android.gms.defender;

/**
 * Maps the seek bar's progress (0..100) to the battery percentage below which the power limit
 * opens. The screen restores the bar with setProgress(threshold), so the mapping is one to one.
 */
public class PowerLimitCalculator
{
    public static int progressToThreshold(int progress)
    {
        return Math.max(0, Math.min(100, progress));
    }
}
