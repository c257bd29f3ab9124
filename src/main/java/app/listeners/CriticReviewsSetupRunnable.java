/*
 * Holds the activity and calls its checkShowCriticReviews when run, so the check can be posted to
 * run later.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Run once the critic reviews row is added: fills it if the reviews are to be shown.
 */
public final class CriticReviewsSetupRunnable implements Runnable {
    public final VintageDetailsActivity activity;

    public CriticReviewsSetupRunnable(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.checkShowCriticReviews();
    }
}
