/*
 * Wraps one Executor. The no-argument constructor supplies a SingleThreadExecutor; the other
 * constructor accepts any executor instead.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * The executor that background work of the shop screens runs on, one task after another.
 */
public class AppExecutors {

    public final Executor executor;

    public AppExecutors() {
        this(new SingleThreadExecutor());
    }

    public AppExecutors(Executor executor) {
        this.executor = executor;
    }
}
