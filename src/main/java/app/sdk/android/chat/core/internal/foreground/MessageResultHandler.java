/*
 * Acts as the result listener of the message request. It copies the value the chat service
 * returned into the caller's promise, unchanged.
 */
package app.sdk.android.chat.core.internal.foreground;

import app.future.Promise;
import app.future.SettablePromise;
import chat.foreground.ChatForegroundSession;

/**
 * Hands the sent message on to the caller's promise.
 */
public class MessageResultHandler implements Promise.ResultListener<Object> {
    public final ChatForegroundSession context;
    public final SettablePromise result;

    public MessageResultHandler(ChatForegroundSession context, SettablePromise result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void onResult(Promise<?> promise, Object value) {
        // The value is only set here; completing the promise is left to MessageCompleteHandler.
        result.setValue(value);
    }
}
