package app.chat.session;

import app.future.Promise;

/**
 * Passes a failure to connect to the chat on to the pending result.
 */
public class SessionErrorHandler implements Promise.FailureListener {
    public final ChatServiceConnector session;

    public SessionErrorHandler(ChatServiceConnector session) { this.session = session; }

    @Override
    public void onFailure(Promise<?> promise, Throwable error) {
        session.pendingResult.setError(error);
    }
}
