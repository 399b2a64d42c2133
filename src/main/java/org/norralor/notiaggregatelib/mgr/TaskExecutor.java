/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread; the
 * holder class defers creating the executors until the first execute call.
 */
package org.norralor.notiaggregatelib.mgr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    private static class ExecutorHolder {
        private static ExecutorService executor = Executors.newSingleThreadExecutor();
        private static ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    }
}
