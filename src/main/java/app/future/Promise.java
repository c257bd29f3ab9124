/*
 * Read side of an asynchronous result: listeners observe results, then a completion or a failure,
 * while cancel and the state queries control and inspect it. map and flatMap derive new promises
 * from its results, and chain forwards every event to a Completer.
 */
package app.future;

import app.future.function.ResultMapper;

public interface Promise<T> {
    Promise<T> addResultListener(ResultListener<? super T> listener);
    Promise<T> addFailureListener(FailureListener listener);
    Promise<T> addCompletionListener(CompletionListener listener);

    <S extends ResultListener<? super T> & FailureListener & CompletionListener>
    Promise<T> removeListener(S listener);

    void cancel();

    boolean isPending();
    boolean isFailed();
    boolean isCompleted();

    <S> Promise<S> map(ResultMapper<? super T, ? extends S> mapper);
    <S extends ResultListener<? super T> & FailureListener & CompletionListener>
    Promise<T> addListeners(S listener);

    <S> Promise<S> flatMap(ResultMapper<? super T, ? extends Promise<? extends S>> mapper);

    Promise<T> chain(Completer<? super T> completer);

    interface ResultListener<T> {
        void onResult(Promise<?> promise, T result);
    }

    interface FailureListener {
        void onFailure(Promise<?> promise, Throwable t);
    }

    interface CompletionListener {
        void onComplete(Promise<?> promise);
    }

    /**
     * No Promise method accepts this listener.
     */
    interface CancelListener {
        void onCancel(Promise<?> promise);
    }
}
