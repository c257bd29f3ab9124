/*
 * Closes the announcement screen on a click by calling supportFinishAfterTransition, so any
 * shared-element exit transition can play before the activity finishes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.AnnouncementActivity;

public final class AnnouncementCloseListener implements View.OnClickListener {

	public AnnouncementCloseListener(AnnouncementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.supportFinishAfterTransition();
	}

	public final AnnouncementActivity activity;
}
