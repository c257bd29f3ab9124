/*
 * start asks the service through fetchRemote. On an answer, handleResponse saves it and deliver
 * hands it to result, whether the save succeeded or failed. When the service call fails,
 * createRequest reads the database instead, and its outcome goes to result. Callers wait on the
 * promise from getResult, which is the same result field for the whole life of the request.
 */
package app.articles.request;

import java.io.IOException;

import app.articles.local.RequestParameters;
import app.articles.remote.ServiceContext;
import app.config.RequestConfig;
import app.future.Promise;
import app.future.SettablePromise;

/**
 * A knowledge request that asks the service first and keeps the answer in the local database;
 * when the service can't be reached, the answer is read from the database instead.
 */
public abstract class CachedRequest<T> {
    public final RequestConfig config;
    public final RequestParameters parameters;
    public final ServiceContext context;
    /**
     * Created once with the request; every outcome of start lands here.
     */
    public final SettablePromise<T> result = new SettablePromise<>();

    public CachedRequest(RequestConfig config, RequestParameters parameters, ServiceContext context) {
        this.config = config;
        this.parameters = parameters;
        this.context = context;
    }

    /** Reads the answer from the local database. */
    public abstract Promise createRequest(RequestParameters parameters, RequestConfig config);

    /** Asks the service. */
    public abstract Promise fetchRemote(ServiceContext context, RequestConfig config);

    /** Keeps the service's answer in the local database. */
    public abstract Promise handleResponse(RequestParameters parameters, RequestConfig config, Object input);

    public abstract String getErrorMessage();

    @SuppressWarnings("unchecked")
    public void start() {
        Promise<?> remote = fetchRemote(context, config);
        remote.addResultListener((promise, value) -> {
            // A failed save still delivers the service's answer.
            Promise<?> saved = handleResponse(parameters, config, value);
            saved.addCompletionListener(done -> deliver(value));
            saved.addFailureListener((failed, t) -> deliver(value));
        });
        // The database error t is dropped: the failure given to callers wraps the service error,
        // with getErrorMessage as its text.
        remote.addFailureListener((promise, remoteError) -> {
            Promise<?> local = createRequest(parameters, config);
            local.addResultListener((p, value) -> result.setValue((T) value));
            local.addCompletionListener(p -> result.markCompleted());
            local.addFailureListener((p, t) -> result.setError(new IOException(getErrorMessage(), remoteError)));
        });
    }

    @SuppressWarnings("unchecked")
    public void deliver(Object value) {
        result.setValue((T) value);
        result.markCompleted();
    }

    public Promise<T> getResult() {
        return result;
    }
}
