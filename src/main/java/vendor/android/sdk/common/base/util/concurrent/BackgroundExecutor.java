/*
 * Adapts an ExecutorService to the plain Executor interface. execute hands each command straight
 * to the wrapped service, so that service's threads, queueing and rejection rules decide when and
 * whether the command runs.
 */
package vendor.android.sdk.common.base.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs work off the main thread on the given executor service.
 */
public class BackgroundExecutor implements Executor {
    public final ExecutorService executorService;

    public BackgroundExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
