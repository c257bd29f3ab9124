/*
 * Common callbacks for the loader's sub-requests: completion is reported to the host loader, and a
 * failure from any one request fails the host's observable.
 */
package app.feed.task.callback;

import app.offline.loaders.OfflineDataLoader;
import app.future.Promise;

public abstract class ListenerBase<T> implements Promise.ResultListener<T>, Promise.FailureListener, Promise.CompletionListener {

    public final OfflineDataLoader host;

    public ListenerBase(OfflineDataLoader host) {
        this.host = host;
    }

    @Override
    public void onComplete(Promise<?> promise) {
        this.host.onRequestFinished(promise);
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable fault) {

        this.host.observable.setError(fault);
        this.host.observable.markCompleted();
        // Clearing pending drops the host's tracking of every other outstanding request.
        this.host.pending.clear();
    }
}
