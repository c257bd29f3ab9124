/*
 * Implements a promise that can carry a series of non-null values before ending in at most one of
 * completed, failed or cancelled, and that is also the Completer feeding it. Listeners given to
 * the add methods are kept in per-kind sets and called when setValue, markCompleted, setError or
 * cancel fire; a listener added late has the state already reached replayed to it at once.
 * MapPromise and FlatMapPromise subscribe to a source promise and transform its values, which is
 * how map, flatMap and chain build pipelines.
 */
package app.future;

import java.util.Set;

import app.util.AppUtils;
import app.future.function.ResultMapper;

public class SettablePromise<T> implements Promise<T>, Completer<T> {
    /**
     * Listener sets, created by AppUtils.newConcurrentSet; markCompleted and setError empty all
     * four once they settle the promise.
     */
    public Set<ResultListener<? super T>> resultListeners = AppUtils.newConcurrentSet();
    public Set<FailureListener> failureListeners = AppUtils.newConcurrentSet();
    public Set<CompletionListener> completeListeners = AppUtils.newConcurrentSet();
    public Set<CancelListener> cancelListeners = AppUtils.newConcurrentSet();

    /**
     * Latest non-null value passed to setValue; it stays set after completion, so a result
     * listener added later is still handed it.
     */
    public T value;
    public Throwable error;
    /**
     * These two flags and a non-null error are the terminal states; isPending is true only while
     * none is set, and every setter checks it first, so at most one is ever entered.
     */
    public boolean completed, cancelled;

    @Override
    public Promise<T> addResultListener(ResultListener<? super T> listener) {
        // A failed or cancelled promise never delivers results. Otherwise the current value, if
        // any, is replayed at once, and the listener is kept for further values only while the
        // promise has not completed.
        if (!cancelled && error == null) {
            if (value != null) {
                listener.onResult(this, value);
            }

            if (!completed) {
                resultListeners.add(listener);
            }
        }

        return this;
    }
    
    @Override
    public Promise<T> addFailureListener(FailureListener listener) {
        // Failures are only reported on a promise that neither completed nor was cancelled; an
        // existing error is replayed instead of registering, since no second failure can follow.
        if (!cancelled && !completed) {
            if (error != null) {
                listener.onFailure(this, error);
            } else {
                failureListeners.add(listener);
            }
        }
        
        return this;
    }
    
    @Override
    public Promise<T> addCompletionListener(CompletionListener listener) {
        // Completion is replayed at once on an already completed promise; a failed or cancelled
        // one never completes, so the listener is dropped.
        if (!cancelled && error == null) {
            if (completed) {
                listener.onComplete(this);
            } else {
                completeListeners.add(listener);
            }
        }
        
        return this;
    }

    @Override
    public <S extends ResultListener<? super T> & FailureListener & CompletionListener> 
    Promise<T> addListeners(S listener) {
        // Going through the three add methods means each one replays the state already reached; a
        // completed promise holding a value calls onResult and then onComplete immediately.
        addResultListener(listener);
        addFailureListener(listener);
        addCompletionListener(listener);

        return this;
    }
    
    /**
     * Ends the stream: completion listeners fire once, then every set is emptied, and later
     * setValue or setError calls find the promise no longer pending and do nothing.
     */
    public SettablePromise<T> markCompleted() {
        if (!isPending()) {
            return this;
        }

        completed = true;

        for (CompletionListener listener : completeListeners) {
            listener.onComplete(this);
        }

        resultListeners.clear();
        failureListeners.clear();
        completeListeners.clear();
        cancelListeners.clear();
        
        return this;
    }

    @Override
    public void cancel() {
        if (!isPending()) {
            return;
        }

        // Only cancel listeners are notified; result, failure and completion listeners receive
        // nothing on cancellation.
        cancelled = true;

        for (CancelListener listener : cancelListeners) {
            listener.onCancel(this);
        }

        resultListeners.clear();
        failureListeners.clear();
        cancelListeners.clear();
    }

    @Override
    public <S extends ResultListener<? super T> & FailureListener & CompletionListener>
    Promise<T> removeListener(S listener) {
        resultListeners.remove(listener);
        failureListeners.remove(listener);
        completeListeners.remove(listener);

        return this;
    }

    /**
     * Records the failure and notifies failure listeners once; a null t leaves error null, so the
     * promise still reports pending.
     */
    public SettablePromise<T> setError(Throwable t) {
        if (!isPending()) {
            return this;
        }

        error = t;

        for (FailureListener listener : failureListeners) {
            listener.onFailure(this, error);
        }

        resultListeners.clear();
        failureListeners.clear();
        completeListeners.clear();
        cancelListeners.clear();
        
        return this;
    }
    
    /**
     * May be called repeatedly while pending; each non-null value replaces the previous one and is
     * pushed to every result listener, so a promise can emit 1 and then 2 before markCompleted
     * ends it. A null value is ignored entirely.
     */
    public SettablePromise<T> setValue(T t) {
        if (!isPending()) {
            return this;
        }

        if (t != null) {
            value = t;
        
            for (ResultListener<? super T> listener : resultListeners) {
                listener.onResult(this, value);
            }
        }
        
        return this;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <S> Promise<S> map(ResultMapper<? super T, ? extends S> mapper) {
        // Raw construction bridges the wildcard bounds of mapper to MapPromise's type parameters;
        // the new promise subscribes to this one inside its constructor.
        return new MapPromise(this, mapper);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public <S> Promise<S> flatMap(ResultMapper<? super T, ? extends Promise<? extends S>> mapper) {
        return new FlatMapPromise(this, mapper);
    }

    @Override
    public boolean isFailed() {
        return error != null;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public Promise<T> chain(final Completer<? super T> completer) {
        // Chaining a promise to itself would feed each value back into its own setValue without
        // end, so it returns without registering anything.
        if (completer == this) {
            return this;
        }

        // Forwards each event of this promise to completer unchanged.
        class ChainListener
                implements ResultListener<T>, FailureListener, CompletionListener {

            @Override
            public void onResult(Promise<?> promise, T result) {
                completer.setResult(result);
            }

            @Override
            public void onFailure(Promise<?> promise, Throwable t) {
                completer.fail(t);
            }

            @Override
            public void onComplete(Promise<?> promise) {
                completer.complete();
            }
        }

        // Because the add methods replay settled state, chaining a promise made by
        // completedWith(5) calls completer.setResult(5) and then completer.complete() right away.
        ChainListener listener = new ChainListener();
        addResultListener(listener);
        addFailureListener(listener);
        addCompletionListener(listener);

        return this;
    }

    @Override
    public boolean isPending() {
        return !cancelled && !completed && !isFailed();
    }

    /**
     * setValue ignores null, so completedWith(null) gives a completed promise with no value, the
     * same as completed().
     */
    public static <T> SettablePromise<T> completedWith(T result) {
        SettablePromise<T> promise = new SettablePromise<>();
        promise.setValue(result);
        promise.markCompleted();

        return promise;
    }

    public static <T> SettablePromise<T> completed() {
        SettablePromise<T> promise = new SettablePromise<>();
        promise.markCompleted();

        return promise;
    }

    /**
     * These Completer methods delegate to the setters, so a SettablePromise can be the target of
     * another promise's chain.
     */
    @Override
    public Completer<T> setResult(T result) {
        return setValue(result);
    }

    /**
     * The error is stored before anyone can register, so failure listeners added later get it
     * replayed by addFailureListener.
     */
    public static <T> SettablePromise<T> failed(Throwable t) {
        SettablePromise<T> promise = new SettablePromise<>();
        promise.setError(t);

        return promise;
    }

    @Override
    public Completer<T> complete() {
        return markCompleted();
    }

    @Override
    public Completer<T> fail(Throwable t) {
        return setError(t);
    }

    // Resolves with the mapper's result for each value of the source promise.
    public static class MapPromise<T, S> extends SettablePromise<S>
            implements ResultListener<T>, FailureListener, CompletionListener {
        /**
         * Source is observed for results, failures and completion, so this promise follows its
         * lifetime while transforming each value.
         */
        public final SettablePromise<T> source;
        public final ResultMapper<? super T, ? extends S> mapper;

        public MapPromise(SettablePromise<T> source, ResultMapper<? super T, ? extends S> mapper) {
            this.source = source;
            this.mapper = mapper;

            // Order matters on a settled source: a stored value is mapped first, then completion
            // is replayed, giving a completed promise that holds the mapped value.
            source.addResultListener(this);
            source.addFailureListener(this);
            source.addCompletionListener(this);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public <R> Promise<R> map(ResultMapper<? super S, ? extends R> mapper) {
            return new MapPromise(this, mapper);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public <R> Promise<R> flatMap(ResultMapper<? super S, ? extends Promise<? extends R>> mapper) {
            return new FlatMapPromise(this, mapper);
        }

        @Override
        public void onComplete(Promise<?> promise) {
            markCompleted();
        }

        @Override
        public void cancel() {
            // Cancellation travels upstream: after this promise is cancelled, source is cancelled
            // too.
            super.cancel();
            source.cancel();
        }

        @Override
        public Completer<S> setResult(S result) {
            setValue(result);
            return this;
        }

        @Override
        public Completer<S> complete() {
            markCompleted();
            return this;
        }

        @Override
        public Completer<S> fail(Throwable t) {
            setError(t);
            return this;
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable t) {
            setError(t);
        }

        @Override
        public void onResult(Promise<?> promise, T result) {
            // A mapper exception becomes this promise's failure instead of escaping into the
            // source's notification loop; a null mapped value is dropped by setValue.
            S mapped;

            try {
                mapped = mapper.apply(result);
            } catch (Throwable t) {
                setError(t);
                return;
            }

            setValue(mapped);
        }
    }

    // Follows the promise that the mapper returns for the source result.
    public static class FlatMapPromise<T, S> extends SettablePromise<S>
            implements ResultListener<T>, FailureListener {
        /**
         * Only results and failures of source are observed; this promise completes through the
         * inner promise's chain, not when source completes.
         */
        public final SettablePromise<T> source;
        public final ResultMapper<? super T, ? extends Promise<? extends S>> mapper;

        /**
         * Promise the mapper returned for the most recent source value; replaced on each new value
         * and cancelled together with this promise.
         */
        public Promise<? extends S> innerPromise;

        public FlatMapPromise(SettablePromise<T> source,
                       ResultMapper<? super T, ? extends Promise<? extends S>> mapper) {
            this.source = source;
            this.mapper = mapper;

            source.addFailureListener(this);
            source.addResultListener(this);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public <R> Promise<R> map(ResultMapper<? super S, ? extends R> mapper) {
            return new MapPromise(this, mapper);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public <R> Promise<R> flatMap(ResultMapper<? super S, ? extends Promise<? extends R>> mapper) {
            return new FlatMapPromise(this, mapper);
        }

        @Override
        public void cancel() {
            // Cancels this promise, then its source, then the latest inner promise if one was
            // created.
            super.cancel();
            source.cancel();

            if (innerPromise != null) {
                innerPromise.cancel();
            }
        }

        @Override
        public Completer<S> setResult(S result) {
            setValue(result);
            return this;
        }

        @Override
        public Completer<S> complete() {
            markCompleted();
            return this;
        }

        @Override
        public Completer<S> fail(Throwable t) {
            setError(t);
            return this;
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable t) {
            setError(t);
        }

        @Override
        public void onResult(Promise<?> promise, T result) {
            try {
                innerPromise = mapper.apply(result);
            } catch (Throwable t) {
                setError(t);
                return;
            }

            // chain forwards the inner promise's values, failure and completion into this promise,
            // replaying them at once if the inner promise has already settled.
            innerPromise.chain(this);
        }
    }
}
