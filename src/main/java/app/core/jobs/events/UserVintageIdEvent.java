/*
 * Holds the id as a boxed Long, which may therefore be null.
 */
package app.core.jobs.events;

/**
 * Names a user vintage (by its local id) whose data changed.
 */
public class UserVintageIdEvent {
    public final Long localUserVintageId;

    public UserVintageIdEvent(Long localUserVintageId) {
        this.localUserVintageId = localUserVintageId;
    }
}
