/*
 * Wraps a list of Notification objects, storing the given list reference in a final field.
 */
package app.jobs.events;

import com.soltator.jsonModels.Notification;

import java.util.List;

public class NotificationList {

    public final List<Notification> notifications;

    public NotificationList(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
