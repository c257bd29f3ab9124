/*
 * Checks whether the storefront offer subscription has email notifications off. Only then, and
 * only if the explore results screen is not finishing, does it post a DealPageHost to the UI
 * thread.
 */
package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

import app.vintage.BandOffersManager;

public final class ExploreOfferRunnable implements Runnable {
	public final ExploreResultsActivity activity;
	
	public ExploreOfferRunnable(ExploreResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ExploreResultsActivity activity = this.activity;
		// This check runs on whatever thread executes the runnable; only the follow-up is moved to
		// the UI thread.
		boolean hasEmailoff = new BandOffersManager("Offer-subscribe-storefront").hasEmailNotificationOff(0);
		
		if (!activity.isFinishing() && hasEmailoff) {
			activity.runOnUiThread(new DealPageHost(activity));
		}
	}
}
