/*
 * Opens the profile of a review's author from the holder's activity. If the review has no user id,
 * the tap does nothing.
 */
package app.labelscan;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;

import app.ui.wine.ActivityLauncher;

public final class ReviewUserClickListener implements View.OnClickListener {
    public final ReviewViewHolder2 holder;
    public final Review review;

    @Override
    public final void onClick(View view) {
        Review review = this.review;
        if (review.getUserId() != null) {
            ActivityLauncher.openUserProfile(this.holder.activity, review.getUserId());
        }
    }

    public ReviewUserClickListener(ReviewViewHolder2 holder, Review review) {
        this.holder = holder;
        this.review = review;
    }
}
