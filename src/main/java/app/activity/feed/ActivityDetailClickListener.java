/*
 * Opens the comment screen for the clicked feed row, finding the row's item from the holder's
 * adapter position at click time rather than at bind time.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.jsonModels.ActivityItemBase;

public final class ActivityDetailClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter adapter;
    public final ActivityFeedAdapter.FeedViewHolder holder;

    public ActivityDetailClickListener(ActivityFeedAdapter activityFeedAdapter, ActivityFeedAdapter.FeedViewHolder feedViewHolder) {
        adapter = activityFeedAdapter;
        holder = feedViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time, so it reflects where the recycled holder sits now,
        // not where it was first bound.
        ActivityItemBase item = adapter.getItem(adapter.getSafeItemPosition(holder.getAdapterPosition()));
        adapter.openComments(holder.itemView.getContext(), item.id);
    }
}
