package app.garvodex.events;

/**
 * Posted after the user changed the selection of a wine explorer filter.
 */
public class SelectionChangedEvent {
}
