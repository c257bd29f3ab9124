package analytics.request;

import analytics.config.RequestBuilders;
import analytics.error.AnalyticsException;
import analytics.error.NotFoundException;
import analytics.net.ConnectivityChecker;

import app.future.Promise;
import app.future.SettablePromise;

import java.io.IOException;

/**
 * Configure the operation used to obtain results with whether to use the cache, network or try both.
 *
 * @param <S> the builder object defining the request
 * @param <T> type of object being retrieved by the request
 */
public abstract class BaseRequest<S extends RequestBuilders, T> implements RequestSource<T> {

    /**
     * The builder defining how this request should be configured.
     */
    public final S config;

    /**
     * {@link Promise} providing the notification stream for request success and failure.
     */
    public final SettablePromise<T> subject;

    /**
     * True when the cache is used but the network is tried first.
     */
    public boolean retryOnFailure;

    /**
     * True when network results are published directly instead of being read back from the
     * cache after they have been saved.
     */
    public boolean publishResults;

    /**
     * True when the network result has been saved to the cache.
     */
    public boolean succeeded;

    /**
     * True when the network request failed.
     */
    public boolean failed;

    /**
     * True when the cache reported that the requested resource was not found.
     */
    public boolean unrecoverable;

    /**
     * Initialize BaseRequest parameters common to all supported Requests.
     *
     * @param config to use for fetching data on this request
     */
    public BaseRequest(S config) {
        SettablePromise<T> subject = new SettablePromise<>();

        this.config = config;
        this.subject = subject;

        // Network first, with the cache as fallback. Example: useCache=true and cacheFirst=false
        // give true, and cacheFirst=true gives false.
        this.retryOnFailure = config.useCache && !config.cacheFirst;
        // When both useCache and saveToCache are true, network data is saved and then reread from
        // the cache, so subscribers see the cached form.
        this.publishResults = !config.useCache || !config.saveToCache;
    }

    /**
     * Get an object which can be used to register listeners for requested results and errors.
     * @return interface for registering on the response results and errors for this request
     */
    @Override
    public Promise<T> getSource() {
        return subject;
    }

    /**
     * Request data from either the cache or network depending on the base data from the builder
     * and network accessibility.
     * @return a pending request for some data defined by T
     */
    public RequestSource start() {
        // Offline always reads the cache, even when the request is configured network first.
        if (config.cacheFirst || !getConnectivityChecker().isConnected()) {
            loadFromCache();
        } else {
            loadFromNetwork();
        }
        return this;
    }

    /**
     * Build and Execute pending cache request automatically registering for results.
     */
    public void loadFromCache() {
        // Registers a fresh listener on each call. The cache may be read twice per request, before
        // and after the network.
        final Promise<T> promise = buildCacheTask(config);
        promise.addListeners(new CacheResultListener());
    }

    /**
     * Build and Execute network request automatically registering for results.
     */
    public void loadFromNetwork() {
        final Promise<T> promise = buildNetworkTask(config);
        promise.addListeners(new NetworkResultListener());
    }

    /**
     * Build a cache request which will execute asynchronously and publish results to listeners
     * in the current result.
     *
     * @param config of the current request to be run against the cache
     * @return a pending request for some data defined by T
     */
    public abstract Promise<T> buildCacheTask(S config);

    /**
     * Build a network request which will execute asynchronously and publish results to listeners
     * in the current result.
     *
     * @param config of the current request to be run against the network
     * @return a pending request for some data defined by T
     */
    public abstract Promise<T> buildNetworkTask(S config);

    /**
     * Build a cache request which will execute asynchronously and save results during the network
     * request completion listener.
     *
     * @param config of the current request
     * @param data   to save in the cache
     * @return the pending save request which similarly executes asynchronously
     */
    public abstract Promise<Void> buildSaveTask(S config, T data);

    /**
     * Get a reference to the implementation of the {@link ConnectivityChecker} which is used to
     * determine if network calls can be made.
     * @return implementation of the ConnectivityChecker interface
     */
    public abstract ConnectivityChecker getConnectivityChecker();

    /**
     * Build a typed exception for a failing request.
     * @return the formatted exception
     */
    public abstract AnalyticsException buildError();

    /**
     * Listener called after the network result has been saved to the cache.
     */
    public class LoadCompleteListener implements Promise.FailureListener, Promise.CompletionListener {
        /**
         * Marks the network as finished before rereading, so the cache listeners publish and then
         * complete.
         */
        @Override
        public void onComplete(Promise<?> promise) {
            succeeded = true;
            if (config.useCache) {
                loadFromCache();
            }
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable e) {
            // A failed save is reported as the request error.
            subject.setError(e);
        }
    }

    /**
     * Listener called after a successful cache retrieval or if the cache failed to retrieve
     * a value.
     */
    public class CacheResultListener implements Promise.ResultListener, Promise.FailureListener, Promise.CompletionListener {

        @Override
        public void onResult(Promise promise, Object result) {
            // Publishes if the network has finished in network-first mode, if the request is cache
            // first with useCache set, or if offline. Otherwise the value is dropped.
            if (retryOnFailure && (succeeded || failed) ||
                    !((!config.useCache || !config.cacheFirst) && getConnectivityChecker().isConnected())) {
                subject.setValue((T) result);
            }
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable e) {
            // Errors other than NotFoundException always go on. A NotFoundException goes on only
            // when online, not network first and before any save; otherwise the request completes
            // without a value.
            if (!retryOnFailure && !succeeded && getConnectivityChecker().isConnected() || !(e instanceof NotFoundException)) {
                if (e instanceof NotFoundException) {
                    // Remembered so that a later network failure is reported even when results are
                    // not published directly.
                    unrecoverable = true;
                }
                // Cache first recovers by trying the network. Otherwise the error ends the
                // request.
                if (config.cacheFirst) {
                    loadFromNetwork();
                } else {
                    subject.setError(e);
                }
            } else {
                subject.markCompleted();
            }
        }

        @Override
        public void onComplete(Promise<?> promise) {
            if (succeeded || failed) {
                // The network has already finished, so just notify and return.
                subject.markCompleted();
            } else {
                if (!getConnectivityChecker().isConnected()) {
                    // No network to try a second time, so we finish here.
                    subject.markCompleted();
                } else if (config.cacheFirst) {
                    // The cache was read first, so follow up with the network.
                    loadFromNetwork();
                }
            }
        }
    }

    /**
     * Listener called after either a network success or failure.
     */
    public class NetworkResultListener implements Promise.ResultListener, Promise.FailureListener, Promise.CompletionListener {

        @Override
        public void onResult(Promise promise, Object result) {
            // The result has succeeded, so save in cache and publish results.
            if (config.saveToCache) {
                // Saving and publishing are independent. With useCache false and saveToCache true,
                // the result is saved and published, and the save causes no reread.
                final LoadCompleteListener listener = new LoadCompleteListener();
                final Promise saver = buildSaveTask(config, (T) result);
                saver.addCompletionListener(listener).addFailureListener(listener);
            }
            // When false, the value reaches subscribers later through the cache reread in
            // LoadCompleteListener.
            if (publishResults) {
                subject.setValue((T) result);
            }
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable e) {
            failed = true;
            // Reports the failure when no cache read will supply a value, or when the cache
            // already reported NotFoundException.
            if (publishResults || unrecoverable) {
                // IOException becomes the typed error from buildError. Other throwables pass
                // through unchanged.
                if (e instanceof IOException) {
                    e = buildError();
                }
                subject.setError(e);
            } else if (config.cacheFirst) {
                // The cache was already read first, so there is nothing left to try.
                subject.markCompleted();
            } else {
                // Network-first fallback: failed is already set, so CacheResultListener publishes
                // whatever the cache returns.
                loadFromCache();
            }
        }

        @Override
        public void onComplete(Promise<?> promise) {
            // When results go through the cache, the cache listener completes the request instead.
            if (publishResults) {
                subject.markCompleted();
            }
        }
    }

}
