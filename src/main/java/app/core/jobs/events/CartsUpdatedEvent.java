package app.core.jobs.events;

/**
 * The shopping carts changed.
 */
public class CartsUpdatedEvent {
}
