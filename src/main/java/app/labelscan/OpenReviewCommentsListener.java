package app.labelscan;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

/**
 * Opens the comment feed for one review; the activity that started it receives the result under
 * request code 2004.
 */
public final class OpenReviewCommentsListener implements View.OnClickListener {
    public final ReviewViewHolder host;
    public final Review review;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReviewViewHolder host2 = this.host;
        Review review2 = this.review;
        Intent intent = new Intent(host2.activity, CommentFeedActivity.class);
        // Only the review's activity id is passed, so the comment feed loads by that id alone.
        intent.putExtra("activity_id", review2.getActivityId());
        host2.activity.startActivityForResult(intent, 2004);
    }

    public OpenReviewCommentsListener(ReviewViewHolder host2, Review review2) {
        this.host = host2;
        this.review = review2;
    }
}
