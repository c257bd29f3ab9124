/*
 * Maps a NotificationActivityType to and from its constant name, using NONE for null in both
 * directions, so the stored value is never null. An unknown name still makes valueOf throw.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

public class NotificationActivityTypeConverter {
    public String encode(NotificationActivityType activityType) {
        if (activityType == null) {
            return NotificationActivityType.NONE.name();
        }
        return activityType.name();
    }

    public NotificationActivityType decode(String activityType) {
        if (activityType != null) {
            return NotificationActivityType.valueOf(activityType);
        } else {
            return NotificationActivityType.NONE;
        }
    }
}
