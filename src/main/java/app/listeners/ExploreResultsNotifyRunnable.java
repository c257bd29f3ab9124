/*
 * Runnable that calls notifyDataSetChanged on the explore results adapter, so the list rebinds its
 * visible items after the underlying data has changed.
 */
package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

public final class ExploreResultsNotifyRunnable implements Runnable {
	public ExploreResultsNotifyRunnable(ExploreResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.notifyDataSetChanged();
	}

	public final ExploreResultsActivity activity;
}
