/*
 * Restarts a lazy-loading list fragment. The running data load is cancelled, every adapter item is
 * reset, and loading starts again, either directly or after the RecyclerView's adapter is
 * reattached.
 */
package app.evdazo;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.LazyLoadingListFragment;

import app.loading.LazyLoadTask;
import recycler.sections.ListItem;

public class LazyLoadRunnable implements Runnable {

	public final boolean hardReset;
	public final LazyLoadingListFragment fragment;

	public LazyLoadRunnable(LazyLoadingListFragment fragment, boolean hardReset) {
		this.fragment = fragment;
		this.hardReset = hardReset;
	}

	@Override
	public void run() {
		RecyclerView recyclerView = fragment.recyclerView;
		if (recyclerView != null) {
			// Cleared so that view holders from before the reset are not reused.
			recyclerView.getRecycledViewPool().clear();
		}

		// Cancel the running data load
		if (fragment.dataSource != null) {
			fragment.dataSource.getClass().getSimpleName();

			fragment.dataSource.cancel();
		}

		for (ListItem listItem : fragment.adapter.items) {
			LazyLoadTask item = (LazyLoadTask) listItem;
			// Every adapter item must be a LazyLoadTask, or this cast fails.
			item.reset();
		}

		CoreApplication.instance.logPairEvent("hardReset", (hardReset) ? "true" : "false");
		// A hard reset freezes layout and reattaches the adapter in a posted runnable before
		// loading starts; otherwise the adapter is only notified.
		if (hardReset) {
			fragment.recyclerView.setLayoutFrozen(true);
			fragment.recyclerView.post(new Runnable() {
				@Override
				public void run() {
					fragment.recyclerView.setAdapter(fragment.adapter);
					fragment.recyclerView.setLayoutFrozen(false);
					fragment.startLoading();
				}
			});
		} else {
			fragment.adapter.notifyDataSetChanged();
			fragment.startLoading();
		}
	}
}
