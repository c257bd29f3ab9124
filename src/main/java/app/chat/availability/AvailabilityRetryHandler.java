package app.chat.availability;

import app.chat.ChatConfiguration;
import app.chat.api.AgentAvailability;
import app.chat.availability.response.AvailabilityStatusResponse;
import app.client.AgentClient;
import app.client.request.AgentRequest;
import app.future.Promise;
import app.future.SettablePromise;

/**
 * This class handles the resulting availability info and sends the next request if applicable.
 */
public class AvailabilityRetryHandler extends AvailabilityResponseHandler {
    /**
     * Counts resends; with the limit of 2 a check makes at most three requests in total.
     */
    public int retryCount = 0;
    public final AgentRequest eventBus;
    public final AgentClient chatSession;

    /**
     * Handles the availability result and sends the request again, at most twice,
     * while the returned value differs from the configured one.
     *
     * @param chatInfo helper class containing information about the current chat
     * @param callback promise receiving the result when complete
     * @param eventBus request sent again to re-check availability
     * @param chatSession client used to send the request again
     */
    public AvailabilityRetryHandler(ChatConfiguration chatInfo, SettablePromise<AgentAvailability> callback, AgentRequest eventBus, AgentClient chatSession) {
        super(chatInfo, callback);
        this.eventBus = eventBus;
        this.chatSession = chatSession;
    }

    @Override
    public void onResult(Promise<?> promise, AvailabilityStatusResponse result) {

        final String sessionId = result.getMessage();
        /* If the chat API returns something other than visitorName, hand the returned value
         * to the client and request availability again.
         */
        if (!sessionId.equalsIgnoreCase(chatInfo.visitorName) && retryCount < 2) {
            // Detaching first keeps the old promise from reporting to the caller once this handler
            // moves to the new one.
            ((Promise) promise).removeListener(this);

            // The client must carry the returned value before send, so the resent request uses it.
            chatSession.setSessionId(sessionId);

            retryCount++;
            // The cast assumes send returns a SettablePromise; anything else throws
            // ClassCastException.
            final SettablePromise<AvailabilityStatusResponse> nextPromise = (SettablePromise<AvailabilityStatusResponse>) chatSession.send(eventBus, AvailabilityStatusResponse.class);
            // All three listener roles are re-registered so the final result, failure and
            // completion reach the caller.
            nextPromise.addResultListener(this);
            nextPromise.addFailureListener(this);
            nextPromise.addCompletionListener(this);
        } else {
            super.onResult(promise, result);
        }
    }
}
