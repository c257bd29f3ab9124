/*
 * Immutable message carrying a single id, set once by the constructor.
 */
package app.jobs.events;

/**
 * Posted once the wines of the winery are stored (SyncWineryWinesJob), to show them.
 */
public class WineryWinesEvent {
    public final long id;

    public WineryWinesEvent(long id) {
        this.id = id;
    }
}
