package vendor.android.sdk.chat.core.internal.message;

/**
 * Makes the chat's messages; the session and message handlers and the message filter share one,
 * so that they make messages the same way.
 */
public class ChatMessageFactory {
}
