package app.jobs.events;

/**
 * Posted on the event bus; carries no state.
 */
public class MainStartEvent {
}
