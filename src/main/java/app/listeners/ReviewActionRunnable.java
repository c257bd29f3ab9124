/*
 * Runs after the like box has toggled: the count kept as an Integer tag changes by one, a like or
 * unlike job is queued for the review's activity, and the tag and label are rewritten.
 */
package app.listeners;

import android.view.View;

import com.soltator.MainApplication;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.jobs.LikeActivityJob;
import app.jobs.UnlikeActivityJob;

/**
 * A signed-in user's tap on a review's like box (reviews by taste): the box already shows the new
 * state, so the like count kept in its tag goes up or down and the matching job is queued.
 */
public final class ReviewActionRunnable implements Runnable {
    public final ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder holder;
    public final View view;
    public final ReviewBackend review;

    public ReviewActionRunnable(ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder holder, View view, ReviewBackend review) {
        this.holder = holder;
        this.view = view;
        this.review = review;
    }

    @Override
    public final void run() {
        // A review without an activity has nothing to like, so the tap changes no count.
        if (review.activity == null) {
            return;
        }
        // A missing or non-Integer tag counts as zero.
        int likes = holder.likesCheckBox.getTag() instanceof Integer ? (Integer) holder.likesCheckBox.getTag() : 0;
        if (holder.likesCheckBox.isChecked()) {
            likes++;
            MainApplication.sessionManager.addJob(new LikeActivityJob(review.activity.id));
        } else {
            // Clamped, so a count of 0 stays 0 instead of dropping to -1.
            likes = Math.max(0, likes - 1);
            // The unlike job gets a null like id when the user context is missing.
            Long likeId = review.activity.user_context != null ? review.activity.user_context.getLike_id() : null;
            MainApplication.sessionManager.addJob(new UnlikeActivityJob(review.activity.id, likeId));
        }
        holder.likesCheckBox.setTag(likes);
        // Formatted with the app's current locale, so the digits follow that locale's numbering.
        holder.likesCheckBox.setText(String.format(MainApplication.currentLocale, "%d", likes));
    }
}
