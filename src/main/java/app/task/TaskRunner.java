/*
 * Wraps an Executor so that each call hands back a Promise at once. The promise is created on the
 * caller's thread, the work runs later on the executor, and the promise is settled from there.
 * TaskExecutor work settles the promise itself, while the runner settles Callable work from its
 * return value or its exception.
 */
package app.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.future.Promise;
import app.future.SettablePromise;
import app.tasks.TaskExecutor;

/**
 * Runs tasks on an executor; each task reports its outcome to the promise it is handed.
 */
public class TaskRunner {
    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }

    /**
     * Only a RuntimeException is turned into an error here; if the task returns without settling
     * the promise, this method never settles it.
     */
    public <T> Promise<T> execute(final TaskExecutor task) {
        final SettablePromise<T> promise = new SettablePromise<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute(promise);
                } catch (RuntimeException e) {
                    promise.setError(e);
                }
            }
        });
        return promise;
    }

    public <T> Promise<T> submit(TaskExecutor task) {
        return execute(task);
    }

    /** Runs the task and settles the promise with its value or its error. */
    public <T> Promise<T> submit(final Callable<T> task) {
        final SettablePromise<T> promise = new SettablePromise<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T value = task.call();
                    // A null result sets no value but still completes the promise, so waiters see
                    // completion without a value.
                    if (value != null) {
                        promise.setValue(value);
                    }
                    promise.markCompleted();
                } catch (Exception e) {
                    promise.setError(e);
                }
            }
        });
        return promise;
    }
}
