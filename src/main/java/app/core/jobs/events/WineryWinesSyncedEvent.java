/*
 * Carries the winery's id as a primitive long, fixed at construction.
 */
package app.core.jobs.events;

/**
 * The wines of a winery (id) were loaded into the database.
 */
public class WineryWinesSyncedEvent {
    public final long id;

    public WineryWinesSyncedEvent(long id) {
        this.id = id;
    }
}
