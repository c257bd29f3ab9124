/*
 * Filter that holds a message factory; the Builder's public field is copied once at construction,
 * so later changes to the builder do not reach a filter that is already built.
 */
package app.sdk.service.chat.core.internal.filter;

import vendor.android.sdk.chat.core.internal.message.ChatMessageFactory;

/**
 * The filter that the chat's outgoing messages pass; the session handlers only hold it.
 */
public class ChatMessageFilter {
    public final ChatMessageFactory messageFactory;

    public ChatMessageFilter(Builder builder) {
        this.messageFactory = builder.messageFactory;
    }

    public static class Builder {
        public ChatMessageFactory messageFactory;
    }
}
