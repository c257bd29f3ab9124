/*
 * Receives queue status, agent transfer starts and visitor info during a chat.
 */
package app.chat;

import app.chat.model.AgentInfo;
import app.chat.model.QueueStatus;
import app.chat.model.VisitorInfo;

public interface ChatEventListener
{
	void onQueueStatus(QueueStatus status);

	void onTransferStarted(AgentInfo info);

	void onVisitorInfo(VisitorInfo info);
}
