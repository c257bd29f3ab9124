package vendor.android.sdk.chat.core.internal.chatbot.request;

/**
 * Makes the requests that carry the visitor's choices in a chatbot's menus and buttons.
 */
public class ChatbotRequestFactory {
}
