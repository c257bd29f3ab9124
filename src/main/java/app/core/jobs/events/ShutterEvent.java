package app.core.jobs.events;

/**
 * A camera screen event: shutter.
 */
public class ShutterEvent {
}
