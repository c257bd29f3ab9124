/*
 * Executor that runs submitted tasks one at a time on a single worker thread, in submission order,
 * so no two tasks overlap.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {

    public final ExecutorService executorService;

    public SingleThreadExecutor() {
        this.executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
