/*
 * Keeps one asynchronous load per presenter. load either starts a loader from createLoader and
 * subscribes to it, or replays the cached outcome to the subclass hooks. Results and failures from
 * the promise are stored in result and error before dispatch, so later load calls can replay them.
 * reset unsubscribes and clears the loader, result and error, so the next load starts fresh.
 */
package app.cases.presenter;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

import analytics.error.AnalyticsException;
import app.future.Promise;
import app.logging.LogManager;
import app.logging.Logger;

/**
 * Reduces boilerplate involved with loading and handling cached data.
 *
 * @param <T> The type of data the presenter loads.
 */
public abstract class LoadablePresenter<T> implements Promise.ResultListener<T>, Promise.FailureListener, Promise.CompletionListener {
    public final Logger logger;
    public Promise<T> loader;

    public Throwable error;
    public T result;

    public LoadablePresenter() {
        this.logger = LogManager.getLogger(getClass());
    }

    public void reset() {
        if (loader != null) {
            loader.removeListener(this);
        }

        error = null;
        result = null;
        loader = null;
    }

    @Override
    public final void onResult(Promise<?> promise, T value) {
        result = value;
        onData(value);
    }

    public final void handleError(final Throwable throwable) {
        // IO and analytics exceptions go to onNetworkError and are logged at INFO; anything else
        // goes to onError, logged at WARN with the stack trace split one frame per line by
        // replacing commas.
        if (throwable instanceof IOException || throwable instanceof AnalyticsException) {
            logger.logFormatted(Log.INFO, "Encountered a network error:\n{}", new Object[]{throwable});
            onNetworkError();
        } else {
            logger.logFormatted(Log.WARN, "Encountered an error:\n{}\n{}", new Object[]{throwable, Arrays.toString(throwable.getStackTrace()).replaceAll(",", "\n")});
            onError(throwable);
        }
    }

    @Override
    public final void onFailure(Promise<?> promise, Throwable throwable) {
        error = throwable;
        handleError(error);
    }

    public boolean isDataReady() {
        // False when no loader exists, that is, before the first load or after reset.
        return (loader != null && (loader.isPending() || loader.isFailed() || loader.isCompleted()));
    }

    public void load() {
        if (loader != null) {
            // A failed loader replays the stored error through handleError.
            if (loader.isFailed()) {
                handleError(error);
            } else if (loader.isCompleted() && result != null) {
                onData(result);
                onComplete(loader);
            } else if (loader.isCompleted()) {
                onComplete(loader);
            } else {
                onLoading();
            }
        } else {
            onLoading();
            loader = createLoader();
            // A single call subscribes this presenter for results, failures and completion.
            loader.addListeners(this);
        }
    }

    public abstract Promise<T> createLoader();

    public abstract void onLoading();
    public abstract void onData(T value);
    public abstract void onError(Throwable error);
    public abstract void onNetworkError();
    public void onComplete(Promise<?> promise) {}
}
