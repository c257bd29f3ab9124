/*
 * Promise failure listener that passes each failure to CursorHelper.rethrow; the chat context
 * argument is ignored.
 */
package app.chat;

import app.future.Promise;
import app.util.cursor.CursorHelper;

public class ChatErrorHandler implements Promise.FailureListener
{
	public ChatErrorHandler(final ChatContext chatContext)
	{
	}

	@Override
	public void onFailure(final Promise<?> context, final Throwable exception)
	{
		CursorHelper.rethrow(exception);
	}
}
