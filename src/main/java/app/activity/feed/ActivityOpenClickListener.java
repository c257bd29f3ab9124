/*
 * Opens comments for the feed row a holder currently shows, looking the item up by the holder's
 * adapter position at click time. When the adapter has a FeedCallback set, comments are not opened
 * here.
 */
package app.activity.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItemBase;

import java.util.Objects;


public final class ActivityOpenClickListener implements View.OnClickListener {
    public final UserRatedFeedAdapter2 presenter;
    public final UserRatedFeedAdapter2.ViewHolder holder;

    public ActivityOpenClickListener(UserRatedFeedAdapter2 presenter, UserRatedFeedAdapter2.ViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(activityFeedAdapter);
        // Any exception from the lookup or from opening comments is caught and dropped, so such a
        // click leaves the screen unchanged.
        try {
            ActivityItemBase item = activityFeedAdapter.getItem(activityFeedAdapter.getSafeItemPosition(viewHolder.getAdapterPosition()));
            ActivityFeedAdapter.FeedCallback feedCallback = activityFeedAdapter.callback;
            if (feedCallback != null) {
                ActivityFeedAdapter.FeedCallback feedCallbackAdapter = feedCallback;
            } else {
                // Uses the row view's context rather than the adapter's activity.
                activityFeedAdapter.openComments(viewHolder.itemView.getContext(), item.id);
            }
        } catch (Exception unused) {
        }
    }
}
