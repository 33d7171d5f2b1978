/*
 * Implements InstanceFactory to produce an ExecutorDispatcher around one of four qualified
 * Executor bindings. Each binding is looked up from the ComponentSource passed to create. The kind
 * field, fixed at construction, selects the qualifier, and the four shared constants cover kinds 0
 * to 3.
 */
package executors;

import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.LightweightQualifier;
import qualifiers.UiThreadQualifier;

import components.ComponentSource;
import components.InstanceFactory;
import components.QualifiedKey;

import checks.NullChecks;

import dispatchers.ExecutorDispatcher;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InstanceFactory {
    public static final ExecutorFactory BACKGROUND = new ExecutorFactory(0);
    public static final ExecutorFactory LIGHTWEIGHT = new ExecutorFactory(1);
    public static final ExecutorFactory BLOCKING = new ExecutorFactory(2);
    public static final ExecutorFactory UI_THREAD = new ExecutorFactory(3);
    /**
     * 0 is background, 1 lightweight and 2 blocking. 3 and any other value fall to the UI-thread
     * branch.
     */
    public final int kind;

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentSource component) {
        switch (this.kind) {
            case 0:

                // The lookup key pairs a qualifier class with Executor, so each kind resolves a
                // distinct binding of the same type.
                Object backgroundExecutor = component.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                // The result is passed through NullChecks.checkExpressionValue, with a text naming
                // the lookup, before it is cast and wrapped.
                NullChecks.checkExpressionValue(backgroundExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) backgroundExecutor);
            case 1:
                Object lightweightExecutor = component.get(new QualifiedKey(LightweightQualifier.class, Executor.class));
                NullChecks.checkExpressionValue(lightweightExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) lightweightExecutor);
            case 2:
                Object blockingExecutor = component.get(new QualifiedKey(BlockingQualifier.class, Executor.class));
                NullChecks.checkExpressionValue(blockingExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) blockingExecutor);
            // This is the default branch rather than case 3, so a kind outside 0 to 2 does not
            // fail here and yields the UI-thread executor.
            default:
                Object uiThreadExecutor = component.get(new QualifiedKey(UiThreadQualifier.class, Executor.class));
                NullChecks.checkExpressionValue(uiThreadExecutor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                return new ExecutorDispatcher((Executor) uiThreadExecutor);
        }
    }
}
