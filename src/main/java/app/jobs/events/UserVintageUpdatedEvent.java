/*
 * Immutable message; subscribers read the local user vintage id fixed by the constructor.
 */
package app.jobs.events;

/**
 * Posted when the user vintage with this local id was updated.
 */
public class UserVintageUpdatedEvent {
    public final long userVintageId;

    public UserVintageUpdatedEvent(long userVintageId) {
        this.userVintageId = userVintageId;
    }
}
