package com.caldador.security;

import android.os.Handler;
import android.os.Looper;

import com.caldador.security.Iface.IProcessChange;

/**
 * Turns the deep scan's byte counts into a percentage and hands it to the listener on the main
 * thread. Only finish(false) reaches 100.
 */
public class SdScanProcessContrl {
    private final IProcessChange listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The last percentage given to the listener. */
    public volatile float currentProgress;
    /** How far the file walk brought the bar. */
    public volatile float baseProgress;
    private volatile boolean finished;

    public SdScanProcessContrl(IProcessChange listener) {
        this.listener = listener;
    }

    public void start(long total) {
        finished = false;
        baseProgress = 0;
        currentProgress = -1;
        report(0);
    }

    public void update(long scanned, long total) {
        float percent = total <= 0 ? 99 : Math.min(99, scanned * 100f / total);
        baseProgress = Math.max(baseProgress, percent);
        report(percent);
    }

    /** Moves the bar from one value to another over the given time, while the scan runs. */
    public void smoothProgress(final int from, final int durationMs, final int to) {
        final int steps = Math.max(1, to - from);
        for (int i = 1; i <= steps; i++) {
            final float value = from + i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    report(value);
                }
            }, (long) durationMs * i / steps);
        }
    }

    /** Ends the scan: at 100 unless it was interrupted. */
    public void finish(boolean interrupted) {
        if (!interrupted && !finished) {
            report(100);
        }
        finished = true;
    }

    private synchronized void report(final float percent) {
        if (finished || percent <= currentProgress) {
            return;
        }
        currentProgress = percent;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProcessChange(percent);
            }
        });
    }
}
