/*
 * Opens the profile of a review's author on click, launched from the reviews adapter's activity.
 * The user id is read from the review at click time, so review.user must be set by then.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.ui.wine.ActivityLauncher;

public final class ReviewUserClickListener2 implements View.OnClickListener {
	public final ReviewsByTasteActivity.ReviewsAdapter adapter;
	public final ReviewBackend review;
	
	public ReviewUserClickListener2(ReviewsByTasteActivity.ReviewsAdapter adapter, ReviewBackend review) {
		this.adapter = adapter;
		this.review = review;
	}
	
	@Override
	public final void onClick(View view) {
		ActivityLauncher.openUserProfile(this.adapter.activity, this.review.user.getId());
	}
}
