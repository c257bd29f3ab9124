package app.avatar;

import app.chat.MessageListener;
import app.chat.StatusListener;
import app.chat.message.ChatMessage;
import app.chat.model.ChatEndEvent;
import app.chat.model.ChatStatus;
import app.util.AppUtils;
import chat.SessionInfo;

import java.util.Set;

/**
 * Fans out status and message callbacks to every registered listener and keeps the last status
 * seen.
 */
public class ChatEventDispatcher implements StatusListener, MessageListener
{

	/**
	 * Concurrent sets let listeners be added or removed while a dispatch loop is iterating.
	 */
	public Set<StatusListener>  statusListeners  = AppUtils.newConcurrentSet();
	public Set<MessageListener> messageListeners = AppUtils.newConcurrentSet();
	public ChatStatus           status           = ChatStatus.Ready;
	/**
	 * The session of the chat client it was registered with, as it was when it connected.
	 */
	public SessionInfo          sessionInfo;

	/**
	 * The status listeners, under the name that the chat presenters add themselves by.
	 */
	public Set<StatusListener> getListeners()
	{
		return statusListeners;
	}

	@Override
	public void onMessage(ChatMessage message)
	{
		for (MessageListener listener : messageListeners)
		{
			listener.onMessage(message);
		}
	}

	@Override
	public void onSessionEnded(ChatEndEvent event)
	{
		for (StatusListener listener : statusListeners)
		{
			listener.onSessionEnded(event);
		}
	}

	@Override
	public void onStatusChanged(ChatStatus status)
	{
		// The status is stored before listeners are notified, so a listener reading it sees the
		// new value.
		this.status = status;
		for (StatusListener listener : statusListeners)
		{
			listener.onStatusChanged(status);
		}
	}
}
