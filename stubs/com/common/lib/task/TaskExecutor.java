package com.common.lib.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the outside utility library's background executor: a cached thread pool, and
 * named serial executors whose pending tasks can be cancelled.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor(false);
    private static final Map<String, TaskExecutor> NAMED = new HashMap<String, TaskExecutor>();
    private final boolean serial;
    private ExecutorService executor;

    private TaskExecutor(boolean serial) {
        this.serial = serial;
        executor = serial ? Executors.newSingleThreadExecutor() : Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static synchronized TaskExecutor get(String name) {
        TaskExecutor named = NAMED.get(name);
        if (named == null) {
            named = new TaskExecutor(true);
            NAMED.put(name, named);
        }
        return named;
    }

    public synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    /** Drops the pending tasks and interrupts the running one; later tasks run as before. */
    public synchronized void cancelAll() {
        executor.shutdownNow();
        executor = serial ? Executors.newSingleThreadExecutor() : Executors.newCachedThreadPool();
    }
}
