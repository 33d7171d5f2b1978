/*
 * Checks that each ExecutorFactory constant takes, from a ComponentSource, the Executor bound
 * under its own qualifier, and that a missing binding is reported. Four recording executors are
 * bound by qualifier, and each run shows which one handled the task.
 */
package executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;

import components.ComponentSource;
import components.QualifiedKey;
import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.LightweightQualifier;
import qualifiers.UiThreadQualifier;

public class ExecutorFactoryTest {
    private final List<String> used = new ArrayList<>();
    /**
     * Handed to the factory as bound::get, so any key without an entry yields null.
     */
    private final Map<QualifiedKey, Executor> bound = new HashMap<>();

    private void bind(Class qualifier, String name) {
        // Runs the block at once on the calling thread and records its name, so run can check both
        // that the task ran and which executor ran it.
        bound.put(new QualifiedKey(qualifier, Executor.class), block -> {
            used.add(name);
            block.run();
        });
    }

    private String run(ExecutorFactory factory) {
        boolean[] ran = {false};
        ((Executor) factory.create(bound::get)).execute(() -> ran[0] = true);
        assertTrue(ran[0]);
        // Removes the name it reads, so each run sees only its own entry.
        return used.remove(used.size() - 1);
    }

    @Test
    public void createPicksTheExecutorBoundUnderItsQualifier() {
        bind(BackgroundQualifier.class, "background");
        bind(LightweightQualifier.class, "lightweight");
        bind(BlockingQualifier.class, "blocking");
        bind(UiThreadQualifier.class, "ui");
        assertEquals("background", run(ExecutorFactory.BACKGROUND));
        assertEquals("lightweight", run(ExecutorFactory.LIGHTWEIGHT));
        assertEquals("blocking", run(ExecutorFactory.BLOCKING));
        assertEquals("ui", run(ExecutorFactory.UI_THREAD));
        // An id of -5 still lands on the UI-thread binding.
        assertEquals("ui", run(new ExecutorFactory(-5)));

        ComponentSource empty = key -> null;
        try {
            ExecutorFactory.BLOCKING.create(empty);
            fail("a missing binding must be reported");
        } catch (NullPointerException e) {
            // The factory turns a null lookup into a NullPointerException whose message ends as
            // shown.
            assertTrue(e.getMessage().endsWith("must not be null"));
        }
    }
}
