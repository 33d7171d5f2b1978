/*
 * Checks ListenableFutureTask's listener contract. Listeners added before the run fire once, in
 * the order they were added, when run completes. A throwing listener does not stop those after it.
 * A second done call fires nothing new. A listener added after completion runs at once, and get
 * returns the callable's value.
 */
package com.google.common.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ListenableFutureTaskTest {
    @Test
    public void runsListenersOnceInOrderAndLateListenersAtOnce() throws Exception {
        List<String> ran = new ArrayList<>();
        // A direct executor runs each listener on the calling thread, so the effects are visible
        // right after run returns.
        Executor direct = Runnable::run;
        ListenableFutureTask<String> task = new ListenableFutureTask<>(() -> "result");
        task.addListener(() -> ran.add("first"), direct);
        task.addListener(() -> {
            throw new RuntimeException("a failing listener does not stop the others");
        }, direct);
        task.addListener(() -> ran.add("second"), direct);
        task.addListener(() -> ran.add("third"), direct);
        assertTrue(ran.isEmpty());

        // Running the task is what fires the queued listeners; the throwing one is skipped over
        // and "second" and "third" still run.
        task.run();
        assertEquals(Arrays.asList("first", "second", "third"), ran);
        // Calling done again must not replay listeners that already ran.
        task.done();
        assertEquals(3, ran.size());

        // A listener added after completion runs immediately on its executor.
        task.addListener(() -> ran.add("late"), direct);
        assertEquals(Arrays.asList("first", "second", "third", "late"), ran);
        assertEquals("result", task.get(Long.MAX_VALUE, TimeUnit.DAYS));
    }
}
