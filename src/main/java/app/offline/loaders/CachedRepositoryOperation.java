package app.offline.loaders;

import analytics.error.AnalyticsException;
import analytics.net.ConnectivityChecker;
import analytics.config.RequestBuilders;
import analytics.request.BaseRequest;
import app.cache.cases.ComponentSpec;
import app.future.Promise;
import app.future.SettablePromise;
import d.a.a.b.a.e.listviews.ListViewRepository;

/**
 * Base for operations that read and save through a local repository and otherwise fetch over the
 * network; subclasses supply the request and may override the cache read and write.
 */
public abstract class CachedRepositoryOperation<S extends RequestBuilders, T> extends BaseRequest<S, T> {

    /**
     * The LocalRepository to use when hitting the cache, or null if operations should not cache.
     */
    public final ComponentSpec repo;
    /**
     * One object serves as both the source of the network client and the connectivity checker, so
     * both paths depend on it.
     */
    public final ListViewRepository cacheKey;

    public CachedRepositoryOperation(S subject, ComponentSpec localRepository, ListViewRepository connectivity) {
        super(subject);
        repo = localRepository;
        cacheKey = connectivity;
    }

    /**
     * With no repository the cache read fails instead of falling through, so an operation built
     * with a null repository can only succeed over the network.
     */
    @Override
    public Promise<T> buildCacheTask(S subject) {
        ComponentSpec repo = this.repo;
        if (repo == null) {
            return SettablePromise.<T>failed(new IllegalStateException("Operations that support caching must provide a LocalRepository."));
        }
        return executeOnline(repo, subject);
    }

    @Override
    public Promise<T> buildNetworkTask(S subject) {
        return buildOnlineRequest(cacheKey, subject);
    }

    @Override
    public ConnectivityChecker getConnectivityChecker() {
        return cacheKey;
    }

    /**
     * The offline error carries the text from the subclass's offlineErrorMessage.
     */
    @Override
    public AnalyticsException buildError() {
        return new AnalyticsException(offlineErrorMessage());
    }

    /**
     * Same rule for saving: with a null repository every save fails with IllegalStateException.
     */
    @Override
    public Promise<Void> buildSaveTask(S subject, T value) {
        ComponentSpec repo = this.repo;
        if (repo == null) {
            return SettablePromise.<Void>failed(new IllegalStateException("Operations that support caching must provide a LocalRepository."));
        }
        return executeOnlineWithValue(repo, subject, value);
    }

    /**
     * The error message to report when offline.
     */
    public abstract String offlineErrorMessage();

    /**
     * Builds a Task which contains all operations for an online request. For example, building the request
     * to perform, performing that request and mapping the response.
     */
    public abstract Promise<T> buildOnlineRequest(ListViewRepository conn, S subject);

    /**
     * Reads the value from the local repository. Completes empty unless overridden.
     */
    public Promise<T> executeOnline(ComponentSpec repository, S subject) {
        return SettablePromise.completed();
    }

    /**
     * Saves a value to the local repository. Completes empty unless overridden.
     */
    public Promise<Void> executeOnlineWithValue(ComponentSpec repository, S subject, T value) {
        return SettablePromise.completed();
    }
}
