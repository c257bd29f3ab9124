/*
 * Opens the comment feed screen for a review when its view is tapped. The screen is named by class
 * name, and the review's activity id goes in the extra activity_id.
 */
package app.market.tasteprofile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

public final class CommentFeedClickListener implements View.OnClickListener {
    public final MixedCaseFragment.ReviewsAdapter fragmentHolder;
    public final ReviewBackend review;

    @Override
    public final void onClick(View view) {
        MixedCaseFragment.ReviewsAdapter adapter = this.fragmentHolder;
        ReviewBackend reviewBackend = this.review;
        Activity activity = adapter.this$0.getActivity();
        // Does nothing when the fragment has no activity or its activity is finishing, so no
        // screen is started from a closing activity.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
            intent.putExtra("activity_id", reviewBackend.activity.id);
            activity.startActivity(intent);
        }
    }

    public CommentFeedClickListener(MixedCaseFragment.ReviewsAdapter adapter, ReviewBackend reviewBackend) {
        this.fragmentHolder = adapter;
        this.review = reviewBackend;
    }
}
