/*
 * Puts the review screen into a flat, see-through header state: zero toolbar elevation, a
 * transparent status bar and no action-bar title. It notifies statusBarListener only after all
 * three changes are applied.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.ReviewBaseActivity;

public final class ReviewStatusBarRunnable implements Runnable {
    public final ReviewBaseActivity activity;

    public ReviewStatusBarRunnable(ReviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.toolbarContainer.setElevation(0.0F);
        int color = activity.getBaseContext().getColor(android.R.color.transparent);
        activity.getWindow().setStatusBarColor(color);
        ActionBar actionBar = activity.actionBar;
        // The title step is skipped when the activity has no action bar.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        activity.statusBarListener.onStatusBarUpdated();
    }
}
