/*
 * Groups the chat's five handlers with the service client they share, so they can be passed around
 * as one value, as LiveAgentComponent's builder does. Nothing here checks that each handler was
 * built on this same client.
 */
package vendor.android.sdk.chat.core.internal.liveagent.handler;

import vendor.android.sdk.chat.core.internal.chatbot.handler.ChatbotHandler;
import vendor.android.sdk.common.base.client.ServiceClient;

/**
 * The chat's handlers, built together on one service client.
 */
public class ChatHandlers {
    public final ServiceClient serviceClient;
    public final ChatSessionHandler sessionHandler;
    public final ChatMessageHandler messageHandler;
    public final ChatAgentHandler agentHandler;
    public final ChatFileTransferHandler fileTransferHandler;
    public final ChatbotHandler chatbotHandler;

    /**
     * Stores every argument as given; null arguments stay null.
     */
    public ChatHandlers(ServiceClient serviceClient, ChatSessionHandler sessionHandler, ChatMessageHandler messageHandler,
                        ChatAgentHandler agentHandler, ChatFileTransferHandler fileTransferHandler, ChatbotHandler chatbotHandler) {
        this.serviceClient = serviceClient;
        this.sessionHandler = sessionHandler;
        this.messageHandler = messageHandler;
        this.agentHandler = agentHandler;
        this.fileTransferHandler = fileTransferHandler;
        this.chatbotHandler = chatbotHandler;
    }
}
