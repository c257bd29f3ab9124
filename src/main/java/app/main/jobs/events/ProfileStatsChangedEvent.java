package app.main.jobs.events;

/**
 * Posted on the event bus when the own profile's statistics change; the profile reloads them.
 */
public class ProfileStatsChangedEvent {
}
