/*
 * Wraps a Retrofit Response of any body type, kept final for receivers to inspect.
 */
package app.core.jobs.events;

import retrofit2.Response;

/**
 * A Google sign-in the server refused; response is the server's answer, or null without one.
 */
public class GoogleLoginFailedEvent {
    public final Response<?> response;

    public GoogleLoginFailedEvent(Response<?> response) {
        this.response = response;
    }
}
