/*
 * Carries two ids of one saved user vintage, fixed at construction.
 */
package app.core.jobs.events;

/**
 * A user vintage was saved: its local id (also under the name id) and its vintage's id.
 */
public class UserVintageChangedEvent {
    public final long localUserVintageId;
    public final long id;
    public final long vintageId;

    public UserVintageChangedEvent(long localUserVintageId, long vintageId) {
        this.localUserVintageId = localUserVintageId;
        // id always equals localUserVintageId, since both come from the same constructor argument.
        this.id = localUserVintageId;
        this.vintageId = vintageId;
    }
}
