/*
 * An immutable event whose single int is fixed when it is posted.
 */
package app.jobs.events;

/**
 * Posted when a band action was clicked, with the number of cards shown.
 */
public class BandClickedEvent {
    public final int count;

    public BandClickedEvent(int count) {
        this.count = count;
    }
}
