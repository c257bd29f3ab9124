/*
 * Click handler that starts CommentFeedActivity from the clicked view's context. The review's
 * activity id goes to the started activity under the extra key activity_id.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

/**
 * Opens the comments of a review; matches are the flavour words highlighted in it.
 */
public final class ReviewCommentsClickListener implements View.OnClickListener {
    public final Object host;
    public final ReviewBackend review;
    public final List<?> matches;

    public ReviewCommentsClickListener(Object host, ReviewBackend review, List<?> matches) {
        this.host = host;
        this.review = review;
        this.matches = matches;
    }

    @Override
    public void onClick(View view) {
        // A review with no activity id makes the click do nothing, so the feed is never started
        // with a null id.
        if (review.getActivityId() == null) {
            return;
        }
        Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
        intent.putExtra("activity_id", review.getActivityId());
        view.getContext().startActivity(intent);
    }
}
