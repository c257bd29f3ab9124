package app.labelscan;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;

import app.ui.wine.ActivityLauncher;

/**
 * Opens the profile of the user who wrote a review, using the activity kept by the row's holder.
 */
public final class ReviewUserClickListener implements View.OnClickListener {
    public final ReviewViewHolder2 holder;
    public final Review review;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReviewViewHolder2 holder2 = this.holder;
        Review review2 = this.review;
        // Only the user id is passed; the profile screen loads the rest.
        if (review2.getUserId() != null) {
            ActivityLauncher.openUserProfile(holder2.activity, review2.getUserId());
        }
    }

    public ReviewUserClickListener(ReviewViewHolder2 reviewViewHolder2, Review review2) {
        this.holder = reviewViewHolder2;
        this.review = review2;
    }
}
