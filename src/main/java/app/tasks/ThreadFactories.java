/*
 * Hands out thread factories that name each thread app-worker- plus a number and mark it as a
 * daemon.
 */
package app.tasks;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factories for the executors of the database and the help services.
 */
public class ThreadFactories {

    /**
     * Every factory from create shares this counter, so numbers never repeat across factories; the
     * first thread is app-worker-1.
     */
    public static final AtomicInteger count = new AtomicInteger();

    /**
     * Makes background threads, numbered in creation order, that don't keep the process alive.
     */
    public static ThreadFactory create() {
        return runnable -> {
            Thread thread = new Thread(runnable, "app-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
