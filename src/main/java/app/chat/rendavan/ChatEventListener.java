/*
 * Callback contract for chat-level events: typing changes, received and sent messages, agent name
 * changes, chat end, queue updates and transfers.
 */
package app.chat.rendavan;

import app.chat.message.ChatMessageBase;
import app.chat.model.ChatFileTransfer;

public interface ChatEventListener {
    void onTypingChanged(boolean isTyping);
    void onMessage(ChatMessageBase message);
    void onMessageSent(ChatMessageBase message);
    void onAgentNameChanged(String message);
    void onChatEnded();
    void onQueueUpdate(ChatFileTransfer message);
    void onTransferred(String serverResponse);
}
