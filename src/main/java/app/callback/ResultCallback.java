/*
 * With a single method, a lambda can serve as the callback.
 */
package app.callback;

/**
 * Receives the result of an asynchronous step, such as the activity a holder still holds.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
