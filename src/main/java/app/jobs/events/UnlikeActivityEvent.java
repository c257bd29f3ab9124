/*
 * Immutable message whose single payload is the activity id, set in the constructor.
 */
package app.jobs.events;

/**
 * Posted when the user took back the like of the activity.
 */
public class UnlikeActivityEvent {
    public final long activityId;

    public UnlikeActivityEvent(long activityId) {
        this.activityId = activityId;
    }
}
