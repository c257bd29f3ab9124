/*
 * Click listener that turns the summary tabs binder into its adapter position and smooth-scrolls
 * the list there.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Tapping the average rating scrolls the vintage page to its summary tabs, where the ratings and
 * reviews are.
 */
public final class RatingBadgeClickListener implements View.OnClickListener {
    public final VintageDetailsActivity activity;

    public RatingBadgeClickListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VintageDetailsActivity activity = this.activity;
        // Without the summary tabs row the tap does nothing; offset 0 is the binder's first row.
        if (activity.summaryTabsBinder != null) {
            activity.recyclerView.smoothScrollToPosition(activity.binderAdapter.positionInAdapter(activity.summaryTabsBinder, 0));
        }
    }
}
