/*
 * Wraps a Retrofit response of any body type; subscribers must check it for null before reading
 * its status.
 */
package app.jobs.events;

import retrofit2.Response;

/**
 * Posted (as NameHolder2) when a sign-in failed, with the server's response (null when there was none).
 */
public class FacebookLoginErrorEvent {
    public final Response<?> response;

    public FacebookLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
