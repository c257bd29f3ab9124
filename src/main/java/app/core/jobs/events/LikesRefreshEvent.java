/*
 * Carries the id of the activity whose likes changed, fixed at construction.
 */
package app.core.jobs.events;

/**
 * The likes of a feed activity changed.
 */
public class LikesRefreshEvent {
    public final long activityId;

    public LikesRefreshEvent(long activityId) {
        this.activityId = activityId;
    }
}
