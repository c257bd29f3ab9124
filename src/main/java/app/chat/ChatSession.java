/*
 * Contract for a chat session. The listener registration methods return the session so calls can
 * be chained. Sending text, typing state, files, attachments and email requests each return a
 * Promise for the outcome, and fetchUser resolves to a ChatUser.
 */
package app.chat;

import app.chat.model.AgentInfo;
import app.chat.model.ChatStatus;
import app.sdk.service.chat.core.model.ChatUser;
import app.chat.model.QueueStatus;
import app.chat.model.VisitorInfo;
import app.future.Promise;
import chat.SessionInfo;

public interface ChatSession
{
	ChatSession addMessageListener(MessageListener listener);

	ChatSession addQueueListener(QueueUpdateListener listener);

	/**
	 * Sets the view that receives message, file transfer and agent callbacks.
	 */
	ChatSession setClient(ChatClient view);

	ChatStatus getStatus();

	/**
	 * The session that the help-desk service opened, or null before it is open.
	 */
	SessionInfo getSessionInfo();

	Promise<Void> sendText(String message);

	Promise<Void> setTyping(boolean isTyping);

	Promise<Void> sendFile(QueueStatus.QueueStatusRequest fileRequest);

	ChatSession addSettingsListener(StatusListener transcription);

	ChatSession addChatListener(ChatEventListener listener);

	ChatSession addAgentListener(ChatAgentListener listener);

	Promise<Void> addAttachment(final AgentInfo.AgentInfoBuilder file);

	Promise<Void> requestEmail(VisitorInfo.VisitorInfoBuilder request);

	void disconnect();

	Promise<ChatUser> fetchUser(String userId);
}
