/*
 * Runnable that switches the review screen's bars to their settled look: it sets the toolbar
 * container's elevation to one pixel, paints the status bar in the dark primary color and shows
 * the action bar title.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.ReviewBaseActivity;

import soltator.web.app.R;

public final class ReviewBaseStatusBarRunnable implements Runnable {
	public ReviewBaseStatusBarRunnable(ReviewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.toolbarContainer.setElevation(1.0F);
		int color = this.activity.getBaseContext().getColor(R.color.colorPrimaryDark);
		this.activity.getWindow().setStatusBarColor(color);
		ActionBar actionBar = this.activity.actionBar;
		// With no support action bar set, actionBar is null and the title step is skipped.
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
		}

		// The rating prompt appears only while no rating has been chosen, that is, while the bar
		// still reads exactly zero.
		if (this.activity.ratingBar.getRating() == 0.0F) {
			this.activity.reviewPrompt.show();
		}
	}

	public final ReviewBaseActivity activity;
}
