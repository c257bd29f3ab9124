/*
 * When run, starts the worker's service search results with a new ReloadTask2 bound to the same
 * worker.
 */
package app.vintage;

public final class DeferredTaskRunnable implements Runnable {
    public final SessionWorker holder;

    @Override
    public final void run() {
        SessionWorker scheduler = this.holder;
        scheduler.service.getSearchResults().start(new ReloadTask2(scheduler));

    }

    public DeferredTaskRunnable(SessionWorker scheduler) {
        this.holder = scheduler;
    }
}
