/*
 * Failure listener that passes the error of the promise it watches on to the promise given to its
 * constructor, through setError.
 */
package app.chat.handlers;

import app.future.Promise;
import app.future.SettablePromise;

public class ErrorListener implements Promise.FailureListener {
    public final SettablePromise owner;

    public ErrorListener(ChatSessionState owner, SettablePromise promise) {
        this.owner = promise;
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable error) {
        owner.setError(error);
    }
}
