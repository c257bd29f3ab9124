/*
 * Callback that receives one chat message per call.
 */
package app.chat;

import app.chat.message.ChatMessage;

public interface MessageListener
{
	void onMessage(ChatMessage message);
}
