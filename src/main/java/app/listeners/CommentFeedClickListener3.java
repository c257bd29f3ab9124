/*
 * Click handler for a review row that opens the comment feed for that review's activity. It hands
 * the feed the activity id and the colour list given at construction, and starts it for a result
 * on the reviews screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;

public final class CommentFeedClickListener3 implements View.OnClickListener {
    public final ReviewsByTasteActivity.ReviewsAdapter adapter;
    public final ReviewBackend review;
    public final ArrayList colorMap;

    public CommentFeedClickListener3(ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter, ReviewBackend reviewBackend, ArrayList colorMap) {
        this.adapter = reviewsAdapter;
        this.review = reviewBackend;
        this.colorMap = colorMap;
    }

    @Override
    public final void onClick(View view) {
        ReviewsByTasteActivity.ReviewsAdapter reviewsAdapter = this.adapter;
        ReviewBackend reviewBackend = this.review;
        ArrayList colorMap = this.colorMap;
        ReviewsByTasteActivity reviewsByTasteActivity = reviewsAdapter.reviewsActivity;
        // The clicked review is stored on the hosting reviews screen before the feed opens; the
        // feed itself only receives the activity id and the colour list through the intent.
        reviewsByTasteActivity.review = reviewBackend;
        Intent intent = new Intent(reviewsAdapter.activity, CommentFeedActivity.class);
        intent.putExtra("activity_id", reviewBackend.activity.id);
        intent.putExtra("color_map", colorMap);
        // The feed is launched from the reviews screen rather than the adapter's context, so its
        // result comes back to that screen under request code 2004.
        reviewsByTasteActivity.startActivityForResult(intent, 2004);
    }
}
