/*
 * Promise result listener that casts the result to ChatSession, so any other non-null type throws
 * ClassCastException, and then tracks an initialization event.
 */
package app.chat;

import app.analytics2.EventTracker;
import app.future.Promise;

public class ChatResponseHandler implements Promise.ResultListener
{
	public ChatResponseHandler(final ChatContext chatContext)
	{
	}

	@Override
	public void onResult(Promise context, Object result)
	{
		ChatSession chatSession = (ChatSession) result;
		EventTracker.track("CHAT_RESPONSE_INITIALIZED_CLIENT");
	}
}
