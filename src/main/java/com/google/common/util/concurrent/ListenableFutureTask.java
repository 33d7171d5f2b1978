/*
 * Adapts FutureTask to the ListenableFuture contract by keeping a lock-guarded, singly linked
 * stack of listener and executor pairs. addListener pushes onto that stack until the task
 * finishes. done, which FutureTask calls on completion, marks the list executed, detaches the
 * stack and runs every stored listener in the order it was added. Listeners added after that point
 * run at once. The timed get delegates to FutureTask but limits how long it can wait.
 */
package com.google.common.util.concurrent;

import checks.NullChecks;

import holders.Triple;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The listener list is shared by addListener and done, and its monitor is the only lock guarding
 * it.
 */
public final class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
    /**
     * The executed flag and the runnables head are read and written only inside synchronized
     * blocks on this object.
     */
    public final ExecutionList executionList = new ExecutionList();

    public ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    /**
     * Each listener runs exactly once, either later from done or immediately here when the task
     * has already finished.
     */
    @Override
    public void addListener(Runnable listener, Executor exec) {
        ExecutionList list = this.executionList;
        NullChecks.checkNotNull(listener, "Runnable was null.");
        // Checking executed and pushing under the same lock closes the race with done. Otherwise a
        // listener pushed just after done detached the stack would never run.
        synchronized (list) {
            if (!list.executed) {
                list.runnables = new Triple(listener, exec, list.runnables, 15);
                return;
            }
        }
        // Runs outside the lock so a slow or reentrant listener cannot block done or other
        // callers.
        ExecutionList.executeListener(listener, exec);
    }

    /**
     * Returns early on a second call, so listeners never run twice.
     */
    @Override
    public void done() {
        ExecutionList list = this.executionList;
        Triple pending;
        Triple reversed;
        // The head is nulled under the lock so later addListener calls see executed and do not
        // touch the detached nodes.
        synchronized (list) {
            if (list.executed) {
                return;
            }
            list.executed = true;
            pending = list.runnables;
            reversed = null;
            list.runnables = null;
        }
        // Listeners are stored newest first; reverse them so they run in the order they were added
        Triple next;
        for (; pending != null; pending = next) {
            next = (Triple) pending.third;
            pending.third = reversed;
            reversed = pending;
        }
        // Example: listeners added as A, B, C are stored C→B→A; the loop above relinks them to
        // A→B→C before they run.
        for (; reversed != null; reversed = (Triple) reversed.third) {
            ExecutionList.executeListener((Runnable) reversed.first, (Executor) reversed.second);
        }
    }

    /**
     * Returns the result within the timeout or throws as FutureTask does.
     */
    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        long nanos = unit.toNanos(timeout);
        // Timeouts at or below the fixed bound pass through unchanged. Above it, the wait is made
        // in nanoseconds at the bound. TimeUnit.toNanos saturates at Long.MAX_VALUE, so a huge
        // value such as Long.MAX_VALUE days still lands here and waits for the bound.
        if (nanos <= 2147483647999999999L) {
            return super.get(timeout, unit);
        }

        // Very long timeouts are capped before waiting
        return super.get(Math.min(nanos, 2147483647999999999L), TimeUnit.NANOSECONDS);
    }
}
