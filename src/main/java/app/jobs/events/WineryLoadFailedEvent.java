package app.jobs.events;

/**
 * Posted when the wines of the winery could not be loaded.
 */
public class WineryLoadFailedEvent {

    public final long wineryId;

    public WineryLoadFailedEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
