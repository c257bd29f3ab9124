/*
 * Pairs a chat configuration with the connection that carries the chat.
 */
package app.chat;

import chat.foreground.ChatConnection;

public class ChatContext
{
	public final ChatConfiguration configuration;
	public final ChatConnection    transport;

	public ChatContext(ChatConfiguration configuration, ChatConnection transport)
	{
		this.configuration = configuration;
		this.transport = transport;
	}
}
