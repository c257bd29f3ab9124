package app.jobs.events;

/**
 * Posted (as TextHolder4) when the sign-in succeeded.
 */
public class GoogleLoginSuccessEvent {
}
