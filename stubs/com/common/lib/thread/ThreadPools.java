package com.common.lib.thread;

import java.util.concurrent.ExecutorService;

/**
 * Replacement for the outside utility library's named pools (the same as ThreadManager's).
 */
public class ThreadPools {
    public static ExecutorService get(String name) {
        return ThreadManager.get(name);
    }
}
