/*
 * Passes the outcome of an availability request promise on to a caller-owned SettablePromise. A
 * result is handed over unchanged. On failure, a fallback response with status Unknown is set
 * first, then the error, and a log line is written. On completion, the callback is marked
 * completed.
 */
package app.chat.availability;

import app.chat.ChatConfiguration;
import app.chat.api.AgentAvailability;
import app.chat.availability.response.AvailabilityStatusResponse;
import app.future.Promise;
import app.future.SettablePromise;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;

import java.util.Set;

public class AvailabilityResponseHandler implements Promise.ResultListener<AvailabilityStatusResponse>,
        Promise.FailureListener,
        Promise.CompletionListener {
    public final Logger logger;
    public final SettablePromise<AgentAvailability> callback;
    public final ChatConfiguration chatInfo;

    public AvailabilityResponseHandler(ChatConfiguration chatInfo, SettablePromise<AgentAvailability> callback) {
        // Reading the sinks makes sure LogManager is initialized
        Set<LogSink> sinks = LogManager.sinks;
        // The tag is AvailabilityRetryHandler's simple name. Lines from this class and from its
        // subclass therefore share one tag.
        logger = new Logger(AvailabilityRetryHandler.class.getSimpleName(), null);
        this.chatInfo = chatInfo;
        this.callback = callback;
    }

    @Override
    public void onComplete(Promise<?> promise) {
        callback.markCompleted();
    }

    @Override
    public void onResult(Promise<?> promise, AvailabilityStatusResponse result) {
        //Set the result
        callback.setValue(result);
    }

    /**
     * The fallback value is set before the error, so the callback holds both an Unknown response
     * and the cause.
     */
    @Override
    public void onFailure(Promise<?> promise, Throwable error) {

        //Set default values
        callback.setValue(new AvailabilityStatusResponse(AgentAvailability.Status.Unknown, chatInfo.visitorName, null));
        callback.setError(error);

        // The {} placeholder is filled with the error's localized message.
        logger.logFormatted(5, "Error encountered checking agent availability\n{}", new Object[]{error.getLocalizedMessage()});
}
}
