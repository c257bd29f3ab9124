/*
 * Runnable that passes the vintage details activity's root view, adventures and flurpTypes to
 * AdventureSwipeHelper.postChallengeUpdate. It also passes the updateNeeded flag fixed when the
 * task was built.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import adventure.logic.AdventureSwipeHelper;

public final class VintageDetailsSetupTask implements Runnable {
	public VintageDetailsSetupTask(VintageDetailsActivity activity, boolean updateNeeded) {
		this.activity = activity;
		this.updateNeeded = updateNeeded;
	}

	@Override
	public final void run() {
		VintageDetailsActivity activity = this.activity;
		AdventureSwipeHelper.postChallengeUpdate(activity, activity.rootView, activity.adventures,
				this.updateNeeded, activity.flurpTypes);
	}

	public final VintageDetailsActivity activity;
	public final boolean updateNeeded;
}
