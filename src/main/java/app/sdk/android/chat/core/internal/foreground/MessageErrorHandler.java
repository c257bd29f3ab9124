/*
 * Acts as the failure listener of the message request. It passes the same Throwable on to the
 * caller's promise, so the caller sees the original error.
 */
package app.sdk.android.chat.core.internal.foreground;

import app.future.Promise;
import app.future.SettablePromise;
import chat.foreground.ChatForegroundSession;

/**
 * Fails the caller's promise with the error of the request to the chat service.
 */
public class MessageErrorHandler implements Promise.FailureListener {
    public final ChatForegroundSession context;
    public final SettablePromise result;

    public MessageErrorHandler(ChatForegroundSession context, SettablePromise result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable t) {
        // The failed promise itself is not inspected; only the Throwable is used.
        result.setError(t);
    }
}
