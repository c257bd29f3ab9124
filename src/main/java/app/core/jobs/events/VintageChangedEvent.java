package app.core.jobs.events;

/**
 * A vintage's data changed (for example after a report of wrong information).
 */
public class VintageChangedEvent {
}
