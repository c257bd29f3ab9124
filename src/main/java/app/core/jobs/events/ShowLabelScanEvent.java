package app.core.jobs.events;

/**
 * A camera screen event: show label scan.
 */
public class ShowLabelScanEvent {
}
