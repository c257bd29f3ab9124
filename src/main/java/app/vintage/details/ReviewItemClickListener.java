/*
 * Opens the comment feed for a tapped review row, going through the throttled click path of its
 * base class.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import app.core.ThrottledClickListener;

public class ReviewItemClickListener extends ThrottledClickListener {
    public final ReviewListAdapter adapter;
    public final ReviewListAdapter.ReviewViewHolder holder;

    public ReviewItemClickListener(ReviewListAdapter reviewListAdapter, ReviewListAdapter.ReviewViewHolder reviewViewHolder) {
        super();
        this.adapter = reviewListAdapter;
        this.holder = reviewViewHolder;
    }

    @Override
    public void onThrottledClick(View v) {
        // The holder's adapter position counts across the whole list, so AdapterConfig maps it to
        // the index within this section before the review is looked up.
        Review review = this.adapter.getReviewAt(this.adapter.context.getPositionInBand(this.holder.getAdapterPosition()));
        // A row without an activity id has no feed, and the tap does nothing.
        if (review.getActivityId() != null) {
            Intent intent = new Intent(v.getContext(), CommentFeedActivity.class);
            intent.putExtra("activity_id", review.getActivityId());
            // Forwards the like count stored in the checkbox tag at bind time, so the feed starts
            // from the count the row showed.
            intent.putExtra("total_likes", ((ReviewListAdapter.ReviewLikeTag) holder.likesCheckBox.getTag()).likes);
            adapter.activity.startActivityForResult(intent, 2004);
        }
    }
}
