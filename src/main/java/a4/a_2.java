/*
 * Thread factory that gives every thread it makes the same name and the daemon flag set at
 * construction. A daemon thread does not keep the JVM running.
 */
package a4;

import java.util.concurrent.ThreadFactory;

/**
 * Makes named threads, daemon or not (OkHttp Util.threadFactory).
 */
public final class a_2 implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public a_2(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
