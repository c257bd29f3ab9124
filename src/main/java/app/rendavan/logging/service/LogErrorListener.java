/*
 * Failure listener that logs the throwable's message and then still calls finisher.finish(), so a
 * failed final send ends the same way as a completed one.
 */
package app.rendavan.logging.service;

import app.client.support.common.liveagent.logging.core.FeedFinisher;
import app.future.Promise;

public class LogErrorListener implements Promise.FailureListener {

	public final FeedFinisher finisher;

	public LogErrorListener(LoggingModule module, FeedFinisher finisher) {
		this.finisher = finisher;
	}

	@Override
	public void onFailure(Promise<?> promise, Throwable throwable) {
		// The throwable's message fills the {} placeholder in the format string, passed as the
		// single element of the argument array.
		LoggingModule.LOGGER.logFormatted(5, "Error encountered while sending final logging events. {}", new Object[]{throwable.getMessage()});
		finisher.finish();
	}

}
