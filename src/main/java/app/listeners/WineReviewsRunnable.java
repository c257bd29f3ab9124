/*
 * Runnable that hands a review list to the vintage page's cellarBinder. setReviews stores the
 * list, refresh rebuilds that binder's rows, and refreshBinder has the activity redraw the binder.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import java.util.List;

import app.vintage.details.WineLogAdapter;

/**
 * Shows the user's reloaded reviews of the wine in the wine log row.
 */
public final class WineReviewsRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final List<Review> reviews;

    public WineReviewsRunnable(VintageDetailsActivity activity, List<Review> reviews) {
        this.activity = activity;
        this.reviews = reviews;
    }

    @Override
    public final void run() {
        // cellarBinder is read once into a local, so the null check and all three calls act on one
        // binder; when it is null the reviews are dropped.
        WineLogAdapter logBinder = this.activity.cellarBinder;
        if (logBinder != null) {
            logBinder.setReviews(this.reviews);
            logBinder.refresh();
            this.activity.refreshBinder(logBinder);
        }
    }
}
