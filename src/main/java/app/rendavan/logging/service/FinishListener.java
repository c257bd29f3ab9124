/*
 * Completion listener that calls finisher.finish() when the promise completes. LogErrorListener
 * calls the same finish on failure, after logging.
 */
package app.rendavan.logging.service;

import app.client.support.common.liveagent.logging.core.FeedFinisher;
import app.future.Promise;

public class FinishListener implements Promise.CompletionListener {

	public final FeedFinisher finisher;

	public FinishListener(LoggingModule module, FeedFinisher finisher) {
		this.finisher = finisher;
	}

	@Override
	public void onComplete(Promise<?> promise) {
		finisher.finish();
	}

}
