/*
 * On every scroll event it posts a TasteSummaryScrollRunnable with zero delay. The delay makes the
 * work run after the current scroll pass rather than inside it, and one runnable is posted per
 * event.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;

public class VintageDetailsScrollListener extends RecyclerView.OnScrollListener {
	public final VintageDetailsActivity activity;
	
	public VintageDetailsScrollListener(VintageDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView,
	                       int dx,
	                       int dy) {
		final VintageDetailsActivity activity = this.activity;
		activity.recyclerView.postDelayed(new TasteSummaryScrollRunnable(activity, this), 0L);
	}
}
