package com.lorbevik.applock.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One serial worker thread per name: tasks given to the same name run one after another, in the
 * order they were given.
 */
public class TaskRunner {
    private static final Map<String, TaskRunner> runners = new HashMap<String, TaskRunner>();

    private final ExecutorService executor;

    private TaskRunner(String name) {
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized TaskRunner named(String name) {
        TaskRunner runner = runners.get(name);
        if (runner == null) {
            runner = new TaskRunner(name);
            runners.put(name, runner);
        }
        return runner;
    }

    public static TaskRunner getRunner(String name) {
        return named(name);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
