package app.jobs.events;

/**
 * Posted (as OptionalText) when the sign-in succeeded.
 */
public class FacebookLoginSuccessEvent {
}
