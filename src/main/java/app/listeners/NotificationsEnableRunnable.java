/*
 * Re-enables the adapter in the notifications activity's holder when run. It does not pick a
 * thread itself, so the poster decides where it runs.
 */
package app.listeners;

import com.soltator.activities.NotificationsActivity;

public final class NotificationsEnableRunnable implements Runnable {
	public final NotificationsActivity activity;
	
	@Override
	public final void run() {
		this.activity.holder.adapter.setEnabled(true);
	}
	
	public NotificationsEnableRunnable(NotificationsActivity activity) {
		this.activity = activity;
	}
}
