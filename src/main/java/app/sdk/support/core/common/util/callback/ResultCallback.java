/*
 * Callback that receives a single result as an untyped Object.
 */
package app.sdk.support.core.common.util.callback;

/**
 * Called back with a result.
 */
public interface ResultCallback {
    void accept(Object result);
}
