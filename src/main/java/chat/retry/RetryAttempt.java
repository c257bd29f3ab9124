/*
 * Pairs a ChatRequest with its expected response type, a promise for the result and a public
 * attempt counter that starts at 1. toString reports the request's simple class name and that
 * count.
 */
package chat.retry;

import app.future.SettablePromise;
import chat.rest.ChatRequest;

public class RetryAttempt<T> {
    public final ChatRequest request;
    public final Class<T> type;
    public final SettablePromise<T> responses;
    public int attempt;

    public static class Builder {
        public Builder( ) {
        }

    }

    public RetryAttempt (ChatRequest request, Class<T> type) {
        this.request = request;
        this.type = type;
        this.responses = new SettablePromise<>();
        attempt = 1;
    }

    @Override
    public String toString() {
        return String.format("%s on attempt #%s", request.getClass().getSimpleName(), attempt);
    }
}
