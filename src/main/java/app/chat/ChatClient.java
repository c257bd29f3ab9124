/*
 * Callbacks a chat view implements to show sent and received messages, file transfers and agent
 * joins, and to enable or end the chat.
 */
package app.chat;

import app.chat.message.ChatMessageBase;
import app.chat.model.ChatFileTransfer;

public interface ChatClient
{
	void onMessageSent(ChatMessageBase message);

	void onMessageReceived(ChatMessageBase message);

	void onFileTransfer(ChatFileTransfer file);

	void onAgentJoined(String sneakPeek);

	void setChatEnabled(boolean isEnabled);

	void endChat();

	void setUserName(String name);

}
