/*
 * Load-more handler for a paginated stories list. When the recycler view asks for more, it loads
 * the activity's next page of the given feed, but only while the paginator reports that more can
 * be loaded.
 */
package app.listeners;

import com.soltator.activities.StoriesActivity;
import com.soltator.views.PaginatedRecyclerView;

public final class StoriesLoadMoreListener implements PaginatedRecyclerView.OnLoadMoreListener {
	public StoriesLoadMoreListener(StoriesActivity activity, long feedId) {
		this.activity = activity;
		this.feedId = feedId;
	}

	@Override
	public final void onLoadMore() {
		StoriesActivity activity = this.activity;
		if (activity.paginator.canLoadMore()) {
			activity.loadStories(this.feedId, activity.nextPage);
		}
	}

	public final StoriesActivity activity;
	public final long feedId;
}
