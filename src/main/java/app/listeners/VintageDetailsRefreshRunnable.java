/*
 * Runnable that reloads the winery reviews for the activity's vintage through ReviewHelper into
 * the winery binder and then refreshes that binder. The binder is updated first so the refresh
 * sees the new list.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import d.v.reviews.cache.ReviewHelper;

public final class VintageDetailsRefreshRunnable implements Runnable {
	public VintageDetailsRefreshRunnable(VintageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		VintageDetailsActivity activity = this.activity;
		activity.wineryBinder.reviews = ReviewHelper.findWineryReviews(activity.vintageId);
		activity.refreshBinder(activity.wineryBinder);
	}

	public final VintageDetailsActivity activity;
}
