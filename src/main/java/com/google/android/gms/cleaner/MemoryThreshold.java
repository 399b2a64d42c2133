package com.google.android.gms.cleaner;

/**
 * The memory threshold is a percentage of memory in use.
 */
public class MemoryThreshold {
    private static final int MIN = 0;
    private static final int MAX = 100;

    /**
     * Clamps to MIN..MAX; a value in range comes back unchanged.
     */
    public static int normalize(int percent) {
        return Math.max(MIN, Math.min(MAX, percent));
    }
}
