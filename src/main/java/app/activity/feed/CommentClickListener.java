/*
 * Handles taps on a feed row's comment control in one of three ways. With a listener set on the
 * adapter, it focuses the hosting comment screen's input and opens the keyboard. Without one, it
 * opens the comments for the row's item when online, and shows the no-internet dialog when
 * offline.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.jsonModels.ActivityItemBase;

import app.checkout.util.CheckoutUtils;
import app.listeners.CommentFeedHolder;
import app.vintage.ConstantsHolder;

public final class CommentClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter adapter;
    public final ActivityFeedAdapter.FeedViewHolder holder;

    public CommentClickListener(ActivityFeedAdapter activityFeedAdapter, ActivityFeedAdapter.FeedViewHolder feedViewHolder) {
        adapter = activityFeedAdapter;
        holder = feedViewHolder;
    }

    @Override
    public final void onClick(View v) {
        ActivityFeedAdapter.FeedListener commentListener = adapter.listener;
        if (commentListener != null) {
            // The cast assumes any listener set on the adapter is a CommentFeedHolder; any other
            // FeedListener type throws ClassCastException here.
            CommentFeedActivity activity = ((CommentFeedHolder) commentListener).activity;
            activity.commentInput.requestFocus();
            // Focus is requested first so the comment input is the view the keyboard types into.
            ConstantsHolder.showKeyboard(activity.commentInput.getContext());
        } else if (CheckoutUtils.isOnline()) {
            ActivityItemBase item = adapter.getItem(adapter.getSafeItemPosition(holder.getAdapterPosition()));
            adapter.openComments(holder.itemView.getContext(), item.id);
        } else {
            adapter.showNoInternetDialog();
        }
    }
}
