/*
 * Callback with separate success and error methods; onLoaded lets loads that carry a result use it
 * by dropping the result and calling onSuccess.
 */
package app.loader;

/**
 * Told when a load has finished or failed.
 */
public interface LoadCallback {
    void onSuccess();

    void onError();

    /** Some loads report their result with the success; the result is not needed here. */
    default void onLoaded(Object result) {
        onSuccess();
    }
}
