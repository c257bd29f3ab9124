/*
 * Bundles the feed model with the chat service that the feed's callbacks reach, plus a ChatMessage
 * that is set after construction. ActionHandler only holds a controller, so a listener set on an
 * action message can reach the feed and the service. SendFailureListener creates a fresh handler
 * when it makes a menu choosable again.
 */
package sdk.android.modules.chat.ui.internal.feed;

import com.salesforce.android.chat.core.internal.service.ChatService;

import app.chat.events.ActionMessage;
import app.chat.message.ChatMessage;

/**
 * Ties the chat feed to the running chat: the feed's messages, the chat service that sends the
 * visitor's choices, and the visitor (chatMessage's name) that the feed shows them from.
 */
public class ChatController {
    public final ChatFeedModel feed;
    public final ChatService chatService;
    public ChatMessage chatMessage;

    public ChatController(ChatFeedModel feed, ChatService chatService) {
        this.feed = feed;
        this.chatService = chatService;
    }

    /** Set on an agent's menu message so that a choice in it goes through this controller. */
    public static class ActionHandler implements ActionMessage.ActionListener {
        public final ChatController controller;

        public ActionHandler(ChatController controller) {
            this.controller = controller;
        }
    }
}
