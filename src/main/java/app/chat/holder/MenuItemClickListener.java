/*
 * Handles a tap on one menu option. It marks the ActionMessage disabled and refreshes it in the
 * feed, then echoes the option as a visitor message. When a chat client exists, it also notifies
 * the chat listener and sends the option. The send result goes to completion and failure listeners
 * tied to the echoed message. Clearing the message's action listener at the end makes later taps
 * skip everything except the disable step.
 */
package app.chat.holder;

import android.view.View;

import app.chat.model.AgentInfo;
import app.chat.message.ChatMessage;
import sdk.android.modules.chat.ui.api.ChatListener;
import com.salesforce.android.chat.core.internal.service.ChatService;
import sdk.android.modules.chat.ui.internal.feed.ChatController;
import sdk.android.modules.chat.ui.internal.feed.SendCompletionListener;
import sdk.android.modules.chat.ui.internal.feed.SendFailureListener;
import app.chat.events.ActionMessage;
import app.chat.events.VisitorMessage;
import app.future.Promise;
import app.util.AppUtils;

import java.util.Date;

/**
 * Handles a menu selection by persisting the click action and replies to the agent
 */
public class MenuItemClickListener implements View.OnClickListener {
    public final ActionMessage message;
    public final AgentInfo.AgentInfoBuilder option;

    public MenuItemClickListener(ChatMenuViewHolder2 holder, ActionMessage message, AgentInfo.AgentInfoBuilder option) {
        this.message = message;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // Set before updateMessage so the refreshed row rebinds with disabled buttons.
        message.enabled = false;

        if (message.actionListener != null) {
            // The action listener is assumed to be a ChatController.ActionHandler; it gives access
            // to the controller's feed, session message and chat service.
            ChatController.ActionHandler handler = (ChatController.ActionHandler) message.actionListener;
            handler.controller.feed.updateMessage(message);
            ChatController controller = handler.controller;
            ChatMessage chatMessage = controller.chatMessage;
            // Without a session message, no visitor message is added and nothing is sent, but the
            // menu is still disabled and the listener cleared.
            if (chatMessage != null) {
                VisitorMessage visitorMessage = new VisitorMessage(chatMessage.name, option.getText(), new Date());
                controller.feed.addMessage(visitorMessage);
                ChatService chatService = controller.chatService;
                Promise promise;
                // With no client, a new promise stands in for the send, so the listeners below are
                // still attached.
                if (chatService.client == null) {
                    promise = AppUtils.newPromise();
                } else {
                    ChatListener listener = chatService.listener;
                    if (listener != null) {
                        // The listener hears about the selection before the option is handed to
                        // the client.
                        listener.onMenuItemSelected(option);
                    }
                    promise = chatService.client.addAttachment(option);
                }
                // Completion and failure both receive the visitor message; failure also gets the
                // menu message.
                promise.addCompletionListener(new SendCompletionListener(controller, visitorMessage))
                        .addFailureListener(new SendFailureListener(controller, message, visitorMessage));
            }
            message.actionListener = null;
        }
    }
}
