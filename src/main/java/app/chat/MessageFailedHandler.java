/*
 * Attached as the failure listener of one visitor message's send promise; it only ever touches the
 * message it was built with.
 */
package app.chat;

import app.chat.events.VisitorMessage;
import app.future.Promise;

/**
 * Marks the visitor's message as failed (status 2) when it could not be sent.
 */
public class MessageFailedHandler implements Promise.FailureListener {
    public final ChatFeedPresenter presenter;
    public final VisitorMessage message;

    public MessageFailedHandler(ChatFeedPresenter presenter, VisitorMessage message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable t) {
        message.status = 2;
        presenter.feedModel.updateMessage(message);
    }
}
