/*
 * Opens the comment feed for a review when the device is online, and does nothing offline.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import app.checkout.util.CheckoutUtils;

public final class ReviewCommentClickListener implements View.OnClickListener {

    public final ReviewListAdapter host;
    public final Review review;
    public final ReviewListAdapter.ReviewViewHolder holder;

    public ReviewCommentClickListener(ReviewListAdapter host, Review review,
                               ReviewListAdapter.ReviewViewHolder holder) {
        this.host = host;
        this.review = review;
        this.holder = holder;
    }

    @Override public final void onClick(View view) {
        if (CheckoutUtils.isOnline()) {
            Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
            intent.putExtra("activity_id", review.getActivityId());
            // The like count is read from the ReviewLikeTag on the holder's likes checkbox, so
            // that tag must be set before a click. Request code 2004 marks the feed's result.
            intent.putExtra("total_likes", ((ReviewListAdapter.ReviewLikeTag) holder.likesCheckBox.getTag()).likes);
            host.activity.startActivityForResult(intent, 2004);
        }
    }
}
