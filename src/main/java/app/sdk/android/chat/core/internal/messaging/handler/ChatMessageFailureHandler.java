/*
 * Failure listener for sending a chat message: it logs the error through ChatSessionState's shared
 * logger, then fails the caller's SettablePromise with that same Throwable.
 */
package app.sdk.android.chat.core.internal.messaging.handler;

import app.chat.handlers.ChatSessionState;
import app.future.Promise;
import app.future.SettablePromise;

/**
 * A chat message the service refused: the send's result fails with the same error.
 */
public class ChatMessageFailureHandler implements Promise.FailureListener {
    public final ChatSessionState state;
    public final SettablePromise result;

    public ChatMessageFailureHandler(ChatSessionState state, SettablePromise result) {
        this.state = state;
        this.result = result;
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable t) {
        // The log line is written first, before setError hands the error on to the caller's
        // promise.
        ChatSessionState.logger.log(4, "Chat message failed to send: " + t);
        result.setError(t);
    }
}
