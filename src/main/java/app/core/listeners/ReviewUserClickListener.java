/*
 * Click handler that opens the profile of a review's author through ActivityLauncher, using the
 * clicked view's context as the FragmentActivity.
 */
package app.core.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.ui.wine.ActivityLauncher;

/**
 * Opens the profile of a review's author (not for the user's own reviews).
 */
public final class ReviewUserClickListener implements View.OnClickListener {
    public final Object host;
    public final ReviewBackend review;

    public ReviewUserClickListener(Object host, ReviewBackend review) {
        this.host = host;
        this.review = review;
    }

    @Override
    public void onClick(View view) {
        // All three checks must pass: a missing user, a missing id, or the signed-in user's own id
        // makes the click do nothing.
        if (review.user != null && review.user.getId() != null && review.user.getId() != CoreApplication.getCurrentUserId()) {
            // The cast needs the view's context to be a FragmentActivity; any other context throws
            // ClassCastException here.
            ActivityLauncher.openUserProfile((androidx.fragment.app.FragmentActivity) view.getContext(), review.user.getId());
        }
    }
}
