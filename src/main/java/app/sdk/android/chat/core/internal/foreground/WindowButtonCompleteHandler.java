/*
 * Completion listener for a window-button request: when the request's promise completes, it marks
 * the caller's SettablePromise completed and ignores the value of the finished promise.
 */
package app.sdk.android.chat.core.internal.foreground;

import app.future.Promise;
import app.future.SettablePromise;
import chat.foreground.ChatForegroundSession;

/**
 * Completes the caller's promise once the chat service took the request.
 */
public class WindowButtonCompleteHandler implements Promise.CompletionListener {
    public final ChatForegroundSession context;
    public final SettablePromise result;

    public WindowButtonCompleteHandler(ChatForegroundSession context, SettablePromise result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void onComplete(Promise<?> promise) {
        // The finished promise's value is dropped, so the caller learns only that the request went
        // through.
        result.markCompleted();
    }
}
