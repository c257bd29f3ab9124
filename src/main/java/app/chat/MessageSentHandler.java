/*
 * Listens for the result of one visitor message's send promise.
 */
package app.chat;

import app.chat.events.VisitorMessage;
import app.future.Promise;

/**
 * Marks the visitor's message as sent (status 1) when the chat has taken it.
 */
public class MessageSentHandler implements Promise.ResultListener<Object> {
    public final ChatFeedPresenter presenter;
    public final VisitorMessage message;

    public MessageSentHandler(ChatFeedPresenter presenter, VisitorMessage message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onResult(Promise<?> promise, Object result) {
        message.status = 1;
        presenter.feedModel.updateMessage(message);
    }
}
