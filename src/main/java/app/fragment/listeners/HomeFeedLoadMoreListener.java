/*
 * Loads the next page of the home feed when the paginated list asks for more.
 */
package app.fragment.listeners;

import com.soltator.fragments.HomeFeedFragment;
import com.soltator.views.PaginatedRecyclerView;

public final class HomeFeedLoadMoreListener implements PaginatedRecyclerView.OnLoadMoreListener {
    public final HomeFeedFragment fragment;

    @Override
    public final void onLoadMore() {
        final HomeFeedFragment instance = this.fragment;
        // When tryAcquire refuses, this callback does nothing; only an acquired slot leads to
        // loadActivities with the fragment's lastActivityId.
        if (instance.requestTracker.tryAcquire()) {
            instance.loadActivities(instance.lastActivityId);
        }
    }

    public HomeFeedLoadMoreListener(final HomeFeedFragment fragment) {
        this.fragment = fragment;
    }
}
