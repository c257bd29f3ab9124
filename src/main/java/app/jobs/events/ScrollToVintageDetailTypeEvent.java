package app.jobs.events;

/**
 * Posted to scroll the vintage page to the detail type that was asked for.
 */
public class ScrollToVintageDetailTypeEvent {
}
