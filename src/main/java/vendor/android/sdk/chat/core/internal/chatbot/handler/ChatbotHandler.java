/*
 * Holds the chatbot side's dependencies in one object: the builder's public fields are filled in,
 * then the constructor copies them into final fields. Whatever the builder leaves unset stays null
 * here.
 */
package vendor.android.sdk.chat.core.internal.chatbot.handler;

import vendor.android.sdk.chat.core.internal.chatbot.request.ChatbotRequestFactory;
import vendor.android.sdk.chat.core.internal.liveagent.ChatLogger;
import vendor.android.sdk.common.base.client.ServiceClient;
import vendor.android.sdk.common.base.client.stomp.client.StompClient;

/**
 * The chatbot side of the chat as the builder sets it up: the clients and the factory of the
 * requests that carry the visitor's choices in a chatbot's menus and buttons.
 */
public class ChatbotHandler {
    public final ServiceClient serviceClient;
    public final StompClient stompClient;
    public final ChatLogger chatLogger;
    public final ChatbotRequestFactory requestFactory;

    /**
     * Copies the builder's values once, so later changes to the builder do not reach this handler.
     */
    public ChatbotHandler(Builder builder) {
        this.serviceClient = builder.serviceClient;
        this.stompClient = builder.stompClient;
        this.chatLogger = builder.chatLogger;
        this.requestFactory = builder.requestFactory;
    }

    /**
     * Fields are set directly, with no checks or defaults, so unset fields are null.
     */
    public static class Builder {
        public ServiceClient serviceClient;
        public StompClient stompClient;
        public ChatLogger chatLogger;
        public ChatbotRequestFactory requestFactory;
    }
}
