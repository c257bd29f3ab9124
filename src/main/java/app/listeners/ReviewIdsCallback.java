/*
 * Forwards review ids delivered to this listener back to the review activity, paired with the id
 * array captured at construction.
 */
package app.listeners;

import com.soltator.activities.ReviewBaseActivity;

import java.util.List;

public final class ReviewIdsCallback implements ReviewBaseActivity.ReviewIdsListener {
    public final ReviewBaseActivity activity;
    public final long[] ids;

    public ReviewIdsCallback(ReviewBaseActivity reviewBaseActivity, long[] jArr) {
        this.activity = reviewBaseActivity;
        this.ids = jArr;
    }

    @Override
    public final void setReviewIds(List<long[]> list) {
        // The stored array reference is passed on, so changes the caller made to it after
        // construction are seen here.
        this.activity.onReviewIdsSet(this.ids, list);
    }
}
