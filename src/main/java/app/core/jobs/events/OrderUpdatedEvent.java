/*
 * Holds a single final string, set once by the constructor.
 */
package app.core.jobs.events;

/**
 * An order changed; text is its id.
 */
public class OrderUpdatedEvent {
    public final String text;

    public OrderUpdatedEvent(String text) {
        this.text = text;
    }
}
