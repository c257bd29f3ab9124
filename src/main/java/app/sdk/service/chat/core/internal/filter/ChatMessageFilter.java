package app.sdk.service.chat.core.internal.filter;

/**
 * The filter that the chat's outgoing messages pass; the session handlers only hold it.
 */
public class ChatMessageFilter {
}
