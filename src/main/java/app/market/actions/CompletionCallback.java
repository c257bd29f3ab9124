/*
 * Single-method callback that signals an operation has finished, without passing a result or
 * error.
 */
package app.market.actions;

public interface CompletionCallback {
    void onComplete();
}
