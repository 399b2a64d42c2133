package com.common.lib.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for the utility library's task queue: one serial queue per name, each on its own
 * thread. cancel() drops the tasks still waiting and interrupts the running one.
 */
public class TaskQueue {
    private static final Map<String, TaskQueue> queues = new HashMap<String, TaskQueue>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final List<Future<?>> posted = new ArrayList<Future<?>>();

    public static synchronized TaskQueue get(String name) {
        TaskQueue queue = queues.get(name);
        if (queue == null) {
            queue = new TaskQueue();
            queues.put(name, queue);
        }
        return queue;
    }

    public synchronized void post(Runnable task) {
        posted.add(executor.submit(task));
    }

    public synchronized void cancel() {
        for (Future<?> task : posted) {
            task.cancel(true);
        }
        posted.clear();
    }
}
