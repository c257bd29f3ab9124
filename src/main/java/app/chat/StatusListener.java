/*
 * Receives chat status changes and the event that ends a session.
 */
package app.chat;

import app.chat.model.ChatEndEvent;
import app.chat.model.ChatStatus;

public interface StatusListener
{
	void onSessionEnded(ChatEndEvent endEvent);

	void onStatusChanged(ChatStatus newStatus);
}
