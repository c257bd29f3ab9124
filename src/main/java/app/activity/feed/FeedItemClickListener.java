/*
 * Click handler for story rows that finds the clicked item from the holder's current adapter
 * position. When the story adapter has no external feed listener, it opens that item's comments.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.jsonModels.ActivityItemBase;


public final class FeedItemClickListener implements View.OnClickListener {
    public final StoryAdapter adapter;
    public final StoryAdapter.StoryViewHolder holder;

    public FeedItemClickListener(StoryAdapter storyAdapter, StoryAdapter.StoryViewHolder storyViewHolder) {
        adapter = storyAdapter;
        holder = storyViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The item is looked up before the listener check, so the holder position is resolved on
        // every click, whichever branch runs.
        ActivityItemBase item = adapter.getItem(adapter.getSafeItemPosition(holder.getAdapterPosition()));
        ActivityFeedAdapter.FeedListener itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            // the external listener is expected to be the feed list's click handler
            ActivityFeedAdapter.FeedListener listener = itemClickListener;
        } else {
            adapter.openComments(holder.itemView.getContext(), item.id);
        }
    }
}
