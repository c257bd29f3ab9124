/*
 * Completion listener that, once the promise it watches completes, sets the promise passed to its
 * constructor to the stored ChatUser and marks that promise completed.
 */
package app.chat.handlers;

import app.sdk.service.chat.core.model.ChatUser;
import app.future.Promise;
import app.future.SettablePromise;

public class ChatMessageSendHandler implements Promise.CompletionListener {
    public final ChatUser response;
    public final SettablePromise owner;

    public ChatMessageSendHandler(ChatSessionState owner, SettablePromise promise, ChatUser response) {
        this.owner = promise;
        this.response = response;
    }

    @Override
    public void onComplete(Promise<?> promise) {
        owner.setValue(response);
        owner.markCompleted();
    }
}
