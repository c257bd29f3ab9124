/*
 * Holds the id as a boxed Long, so receivers may get null as well as a number.
 */
package app.core.jobs.events;

/**
 * A label scan started for the user vintage with this local id.
 */
public class ScanStartedEvent {
    public final Long localUserVintageId;

    public ScanStartedEvent(Long localUserVintageId) {
        this.localUserVintageId = localUserVintageId;
    }
}
