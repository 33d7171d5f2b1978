package dispatchers;

import java.util.concurrent.Executor;

/**
 * Runs blocks on the wrapped executor (a coroutine dispatcher over an Executor).
 */
public final class ExecutorDispatcher implements Executor {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable block) {
        // The wrapped executor chooses the thread and order; this class adds neither.
        executor.execute(block);
    }
}
