/*
 * Final reference to a list of Notification objects, stored exactly as passed with no copy made.
 */
package app.jobs.events;

import com.soltator.jsonModels.Notification;

import java.util.List;

public class NotificationListHolder {
	public final List<Notification> notifications;

	public NotificationListHolder(List<Notification> notifications) {
		this.notifications = notifications;
	}

}
