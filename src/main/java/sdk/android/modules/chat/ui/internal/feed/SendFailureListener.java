/*
 * On a failed send, the visitor message gets status 2 and is put back into the feed. The agent's
 * menu message is then re-enabled with a new ActionHandler for the same controller and also put
 * back.
 */
package sdk.android.modules.chat.ui.internal.feed;

import app.chat.events.ActionMessage;
import app.chat.events.VisitorMessage;
import app.future.Promise;

/**
 * A choice that could not be sent: the visitor's message is marked failed (status 2) and the
 * agent's menu becomes choosable again.
 */
public class SendFailureListener implements Promise.FailureListener {
    public final ChatController controller;
    public final ActionMessage message;
    public final VisitorMessage visitorMessage;

    public SendFailureListener(ChatController controller, ActionMessage message, VisitorMessage visitorMessage) {
        this.controller = controller;
        this.message = message;
        this.visitorMessage = visitorMessage;
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable t) {
        visitorMessage.status = 2;
        controller.feed.updateMessage(visitorMessage);
        message.enabled = true;
        // A fresh handler is attached, so a later choice from the same menu again goes through
        // this controller.
        message.actionListener = new ChatController.ActionHandler(controller);
        // Updated after the visitor message. Each updateMessage call notifies the listener on its
        // own, so the feed hears of two changes.
        controller.feed.updateMessage(message);
    }
}
