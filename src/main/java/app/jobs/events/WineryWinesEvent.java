package app.jobs.events;

/**
 * Posted to load the wines of the winery.
 */
public class WineryWinesEvent {
    public final long id;

    public WineryWinesEvent(long id) {
        this.id = id;
    }
}
