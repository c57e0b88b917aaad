/*
 * Collects Runnables from any thread and runs all of them, in the order they were added, on the
 * thread that calls start.
 */
package com.app.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Work kept for the next time the app is in the foreground; start() runs it.
 */
public class TaskManager {
    private static TaskManager instance;
    private final List<Runnable> tasks = new ArrayList<>();

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public void start() {
        List<Runnable> pending;
        synchronized (this) {
            // The queue is copied and emptied under the lock, then run outside it. A task may
            // therefore add new tasks without deadlock, and those wait for the next start.
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            task.run();
        }
    }
}
