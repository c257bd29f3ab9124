package app.core.jobs.events;

/**
 * A camera screen event: preview ready.
 */
public class PreviewReadyEvent {
}
