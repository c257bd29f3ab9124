/*
 * Wraps each chat request in a RetryAttempt whose responses promise is returned at once, while
 * send keeps trying through the client. The result and completion of whichever attempt succeeds go
 * to that one promise. Each failure either starts another attempt or ends the promise with the
 * error.
 */
package chat.retry;

import app.client.AgentClient;
import app.future.Promise;
import app.future.SettablePromise;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import chat.rest.ChatRequest;

import java.util.Set;

/**
 * Sends the session's requests through the chat client and sends a failed one again, up to
 * maxAttempts in all, before its promise fails with the last error.
 */
public class RequestDispatcher {
    public static final Logger logger;

    static {
        Set<LogSink> sinks = LogManager.sinks;
        logger = new Logger(RequestDispatcher.class.getSimpleName(), null);
    }

    public final AgentClient client;
    public final int maxAttempts;

    public RequestDispatcher(AgentClient client, int maxAttempts) {
        this.client = client;
        this.maxAttempts = maxAttempts;
    }

    public <T> Promise<T> dispatch(ChatRequest request, Class<T> type) {
        RetryAttempt<T> attempt = new RetryAttempt<>(request, type);
        send(attempt);
        return attempt.responses;
    }

    public <T> void send(final RetryAttempt<T> attempt) {
        SettablePromise<T> sent = (SettablePromise<T>) client.send(attempt.request, attempt.type);
        sent.addResultListener((promise, result) -> attempt.responses.setValue(result));
        sent.addCompletionListener(promise -> attempt.responses.markCompleted());
        sent.addFailureListener((promise, error) -> {
            // The count is compared before it is raised; with maxAttempts 3, for example, a
            // failure at count 3 sets the error instead of resending.
            if (attempt.attempt < maxAttempts) {
                logger.logFormatted(3, "Sending {} again", new Object[]{attempt});
                attempt.attempt++;
                send(attempt);
            } else {
                attempt.responses.setError(error);
            }
        });
    }
}
