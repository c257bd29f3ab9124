/*
 * Click handler that opens the comment feed for a highlight's review, passing the review's
 * activity id and like count.
 */
package app.vintage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class CommentFeedClickListener implements View.OnClickListener {
    public final Activity activity;
    public final HighlightsHelper.Highlight item;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        HighlightsHelper.Highlight item = this.item;
        Intent intent = new Intent();
        // The target is named by a class string, so renaming or moving that activity breaks this
        // call without a compile error.
        intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", item.review.getActivityId());
        // total_likes falls back to 0 when the review activity has no statistics object.
        intent.putExtra("total_likes", item.review.getReview_activity().getActivityStatistics() != null ? item.review.getReview_activity().getActivityStatistics().getLikes_count() : 0);
        // Request code 2004 is what this activity's onActivityResult receives when the feed
        // returns.
        activity.startActivityForResult(intent, 2004);
    }

    public CommentFeedClickListener(Activity activity, HighlightsHelper.Highlight highlight) {
        this.activity = activity;
        this.item = highlight;
    }
}
