package com.common.lib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the outside utility library's shared background pool.
 */
public class ThreadPool {
    private static final ExecutorService SHARED = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        SHARED.execute(task);
    }
}
