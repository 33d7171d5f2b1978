package com.google.common.util.concurrent;

import holders.Triple;

import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The listeners of a ListenableFutureTask (Guava's ExecutionList; full Guava is not on the
 * classpath). runnables is a chain of Triple(listener, executor, next), newest first.
 */
public final class ExecutionList {
    private static final Logger log = Logger.getLogger(ExecutionList.class.getName());
    public boolean executed;
    public Triple runnables;

    /**
     * A listener that throws is logged and does not stop the listeners after it.
     */
    public static void executeListener(Runnable runnable, Executor executor) {
        try {
            // Only RuntimeException is caught, which includes RejectedExecutionException from the
            // executor; an Error still propagates to the caller.
            executor.execute(runnable);
        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }
}
