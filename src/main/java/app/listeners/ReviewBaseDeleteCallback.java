/*
 * Share-callback implementation bound to one review. When deleteReview is called, it asks the
 * review activity to remove that review. Both references are fixed at construction.
 */
package app.listeners;

import com.soltator.activities.ReviewBaseActivity;
import com.soltator.databasemanager.vivinomodels.Review;

/**
 * A callback class that links back to the current activity.
 */
public final class ReviewBaseDeleteCallback implements ReviewBaseActivity.ReviewShareCallback {
	public final ReviewBaseActivity activity;
	public final Review review;

	public ReviewBaseDeleteCallback(ReviewBaseActivity activity, Review review) {
		this.activity = activity;
		this.review = review;
	}

	@Override
	public final void deleteReview() {
		activity.removeReview(review);
	}
}
