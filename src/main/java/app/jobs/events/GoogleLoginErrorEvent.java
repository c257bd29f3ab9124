/*
 * Carries a Retrofit response of unknown body type, which subscribers must null-check before any
 * use.
 */
package app.jobs.events;

import retrofit2.Response;

/**
 * Posted (as NameHolder3) when a sign-in failed, with the server's response (null when there was none).
 */
public class GoogleLoginErrorEvent {
    public final Response<?> response;

    public GoogleLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
