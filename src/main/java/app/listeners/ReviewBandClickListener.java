/*
 * Handles a tap on a review inside a vintage band. It logs the band action with the holder's
 * position and the adapter's layout, then opens the comment feed for the review's activity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.analytics.Analytics;

import java.io.Serializable;

public final class ReviewBandClickListener implements View.OnClickListener {
    public final VintageListAdapter bandAdapter;
    public final WineItemViewHolder viewHolder;
    public final ReviewBackend review;

    public ReviewBandClickListener(VintageListAdapter bandAdapter, WineItemViewHolder viewHolder, ReviewBackend review) {
        this.bandAdapter = bandAdapter;
        this.viewHolder = viewHolder;
        this.review = review;
    }

    @Override
    public final void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is not bound at
        // that moment, and that value is then logged. The band's own position is always sent as
        // null.
        Serializable[] properties = {"Band type", bandAdapter.bandType, "Action", "Tap on review", "Position in band",
                viewHolder.getAdapterPosition(), "Position of the band", null, "Layout",
                bandAdapter.perfectBottlesLayout ? "Perfect Bottles" : "Labels"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, properties);
        Context context = viewHolder.itemView.getContext();
        Long activityId = review.activity.id;
        Intent intent = new Intent();
        // The target screen is named by a string rather than a class reference, and the review's
        // activity ID goes in as the activity_id extra.
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }
}
