/*
 * Holds one Retrofit response or null; subscribers check for null before reading it.
 */
package app.jobs.events;

import retrofit2.Response;

/**
 * Posted when a sign-in failed, with the server's response (null when there was none).
 */
public class LoginErrorEvent {
    public final Response<?> response;

    public LoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
