/*
 * When the send promise completes, sets the visitor message's status to 1 and hands that same
 * object to the feed's updateMessage. The feed then replaces the entry with the matching id and
 * notifies its listener. A message not found in the feed changes nothing there.
 */
package sdk.android.modules.chat.ui.internal.feed;

import app.chat.events.VisitorMessage;
import app.future.Promise;

/**
 * Marks the visitor's message as sent (status 1) once the chat has taken it.
 */
public class SendCompletionListener implements Promise.CompletionListener {
    public final ChatController controller;
    public final VisitorMessage visitorMessage;

    public SendCompletionListener(ChatController controller, VisitorMessage visitorMessage) {
        this.controller = controller;
        this.visitorMessage = visitorMessage;
    }

    @Override
    public void onComplete(Promise<?> promise) {
        visitorMessage.status = 1;
        controller.feed.updateMessage(visitorMessage);
    }
}
