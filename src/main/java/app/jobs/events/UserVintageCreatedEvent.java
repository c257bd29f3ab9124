/*
 * Immutable message: the constructor fixes the local user vintage id that subscribers read.
 */
package app.jobs.events;

/**
 * Posted when a user vintage was created, with its local id.
 */
public class UserVintageCreatedEvent {
    public final long userVintageId;

    public UserVintageCreatedEvent(long userVintageId) {
        this.userVintageId = userVintageId;
    }
}
