/*
 * When a top story is opened, resets the top-stories adapter's visible counter to zero and redraws
 * the badge on this row's item view with that count. The counter is a field of the adapter, so the
 * reset is shared by every holder that adapter binds.
 */
package app.activity.feed;

import app.ui.adapters.TopStoryAdapter;
import app.vintage.BadgeUtils;

public final class VintageRatingCallback implements TopStoryAdapter.TopStoryListener {
    public final TopStoriesAdapter adapter;
    public final TopStoriesAdapter.TopStoriesViewHolder holder;

    public VintageRatingCallback(TopStoriesAdapter topStoriesAdapter, TopStoriesAdapter.TopStoriesViewHolder topStoriesViewHolder) {
        adapter = topStoriesAdapter;
        holder = topStoriesViewHolder;
    }

    public final void onTopStoryOpened() {
        TopStoriesAdapter topStoriesAdapter = this.adapter;
        TopStoriesAdapter.TopStoriesViewHolder topStoriesViewHolder = this.holder;
        // the badge is refreshed with the reset count
        topStoriesAdapter.visibleCount = 0;
        BadgeUtils.updateBadge(topStoriesAdapter.visibleCount, topStoriesViewHolder.itemView, false);
    }
}
