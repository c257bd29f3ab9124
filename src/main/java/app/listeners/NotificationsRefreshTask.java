/*
 * Runnable that stops the swipe-to-refresh spinner on the notifications screen and then reloads
 * the notifications, reaching the activity through the fetch task's outer reference.
 */
package app.listeners;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsRefreshTask implements Runnable {

	public NotificationsRefreshTask(NotificationsActivity.FetchNotificationsTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		NotificationsActivity.FetchNotificationsTask task = this.task;
		task.outer.contentHolder.swipeRefresh.setRefreshing(false);
		task.outer.loadNotifications();
	}

	public final NotificationsActivity.FetchNotificationsTask task;
}
