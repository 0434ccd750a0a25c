/*
 * Runs all work on one shared cached pool: idle threads are reused, and new ones are made when
 * none is free, all named AsyncExecutor.
 */
package com.coloros.phonemanager.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The app's background threads: work handed here runs off the calling thread.
 */
public final class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncExecutor");
        // Daemon threads do not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs the task; its result is read from the task itself. */
    public static void submit(FutureTask<?> task) {
        // Uses execute, not submit: the FutureTask catches its own result or exception, which the
        // caller reads with get.
        EXECUTOR.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        EXECUTOR.execute(task);
    }
}
