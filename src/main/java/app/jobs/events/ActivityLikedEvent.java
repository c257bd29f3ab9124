/*
 * An immutable event whose only field is the liked activity's id.
 */
package app.jobs.events;

/**
 * Posted when the user liked the activity.
 */
public class ActivityLikedEvent {
    public final long activityId;

    public ActivityLikedEvent(long activityId) {
        this.activityId = activityId;
    }
}
