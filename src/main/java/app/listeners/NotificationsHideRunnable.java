/*
 * Hides the notifications screen's loading view through AnimationUtils when run. The view is read
 * from the activity at run time, not at construction.
 */
package app.listeners;

import com.soltator.activities.NotificationsActivity;
import com.soltator.views.AnimationUtils;

public final class NotificationsHideRunnable implements Runnable {
	public final NotificationsActivity activity;
	
	@Override
	public final void run() {
		AnimationUtils.hideView(this.activity.loadingView);
	}
	
	public NotificationsHideRunnable(NotificationsActivity activity) {
		this.activity = activity;
	}
}
