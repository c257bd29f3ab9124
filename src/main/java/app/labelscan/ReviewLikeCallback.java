/*
 * Applies a like or unlike after the login check on a review card's like checkbox. It reads the
 * checkbox state, which the click has already toggled, and moves the count kept in the clicked
 * view's tag by one. It then queues a like or unlike job for the review's activity id and shows
 * the new count as the checkbox text.
 */
package app.labelscan;

import android.view.View;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.Review;

import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;
import app.vintage.SuccessCallback2;

public final class ReviewLikeCallback implements SuccessCallback2 {
	@Override
	public final void onSuccess() {
		ReviewViewHolder holder = this.holder;
		View view = this.view;
		Review review = this.review;
		// The view's tag holds the current like count
		if (holder.likesCheckBox.isChecked()) {
			// The tag must already hold an Integer, as ReviewViewHolder.bind sets it; for example,
			// a tag of 12 becomes 13 on a like and 11 on an unlike.
			view.setTag(Integer.valueOf(((Integer)view.getTag()).intValue() + 1));
			MainApplication.sessionManager.addJob(new LikeActivityJob(review.getActivityId()));
		} else {
			view.setTag(Integer.valueOf(((Integer)view.getTag()).intValue() - 1));
			MainApplication.sessionManager.addJob(new UnlikeActivityJob(review.getActivityId(), null));
		}

		// Formatted with the app's default locale, so digits follow that locale.
		holder.likesCheckBox.setText(String.format(MainApplication.defaultLocale, "%d", Integer.valueOf(((Integer)view.getTag()).intValue())));
	}

	public ReviewLikeCallback(ReviewViewHolder holder, View view, Review review) {

		this.holder = holder;
		this.view = view;
		this.review = review;
	}

	public final ReviewViewHolder holder;
	public final View view;
	public final Review review;
}
