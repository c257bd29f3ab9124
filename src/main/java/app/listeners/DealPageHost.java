/*
 * Flags the results adapter to include its search header and redraws the whole list.
 */
package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

/**
 * Shows the offers' e-mail subscribe row above the results; runs on the UI thread.
 */
public final class DealPageHost implements Runnable {
	public final ExploreResultsActivity activity;

	public DealPageHost(ExploreResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.adapter.hasSearchHeader = true;
		// A full redraw is used, since a header above the results shifts every row position.
		this.activity.adapter.notifyDataSetChanged();
	}
}
