package com.common.lib.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the outside utility library's thread manager: one single-thread executor per
 * name, made anew once shut down.
 */
public class ThreadManager {
    private static final Map<String, ExecutorService> POOLS = new HashMap<String, ExecutorService>();

    public static synchronized ExecutorService get(String name) {
        ExecutorService pool = POOLS.get(name);
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newSingleThreadExecutor();
            POOLS.put(name, pool);
        }
        return pool;
    }

    public static ExecutorService getDefault() {
        return get("default");
    }
}
