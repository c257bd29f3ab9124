/*
 * Opens the comment feed for one review. It passes the review's activity id and starts
 * CommentFeedActivity from the holder's activity under request code 2004, so the result returns to
 * that activity.
 */
package app.labelscan;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

public final class OpenReviewCommentsListener implements View.OnClickListener {
    public final ReviewViewHolder host;
    public final Review review;

    @Override
    public final void onClick(View view) {
        ReviewViewHolder holder = this.host;
        Intent intent = new Intent(holder.activity, CommentFeedActivity.class);
        intent.putExtra("activity_id", this.review.getActivityId());
        holder.activity.startActivityForResult(intent, 2004);
    }

    public OpenReviewCommentsListener(ReviewViewHolder host, Review review) {
        this.host = host;
        this.review = review;
    }
}
