package d4;

import java.util.concurrent.TimeUnit;

/**
 * A pool of reusable connections (OkHttp RealConnectionPool): at most 5 idle connections, each
 * kept alive 5 units of the given time unit, cleaned up by the task runner.
 */
public final class k_2 {
    public final c4.c_2 taskRunner;
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;

    public k_2(c4.c_2 taskRunner, TimeUnit timeUnit) {
        this.taskRunner = taskRunner;
        this.maxIdleConnections = 5;
        // toNanos(5) turns the five-unit keep-alive into nanoseconds; for example,
        // TimeUnit.MINUTES gives 300,000,000,000 ns.
        this.keepAliveDurationNs = timeUnit.toNanos(5L);
    }
}
