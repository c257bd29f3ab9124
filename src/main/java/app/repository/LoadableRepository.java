/*
 * Holds one shared executor for repository work. Because it has a single thread, tasks run one at
 * a time in the order they were submitted.
 */
package app.repository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Repositories of locally stored data load and save off the main thread, one task after another
 * on this executor.
 */
public final class LoadableRepository {
    /**
     * The thread is created on first use of this class and lives for the rest of the process.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private LoadableRepository() {
    }
}
