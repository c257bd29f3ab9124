/*
 * Increments an event's occurrence count through EventTracker and returns the new total, which
 * starts at 1.
 */
package app.analytics2;

/**
 * Counts one more occurrence of an analytics event and gives the new count, which is sent with
 * the event.
 */
public final class EventOccurrences {

    private EventOccurrences() {
    }

    public static Integer count(Object event) {
        return EventTracker.incrementEventCount(event);
    }
}
