/*
 * Tells the vintage details binder adapter that all its data changed, so every visible item
 * rebinds when this runs.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

public final class VintageDetailsRefreshRunnable3 implements Runnable {
	public final VintageDetailsActivity activity;
	
	public VintageDetailsRefreshRunnable3(VintageDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		this.activity.binderAdapter.notifyDataSetChanged();
	}
}
