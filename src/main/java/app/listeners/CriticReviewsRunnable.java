/*
 * Rebuilds the critic reviews section from the activity's displayed reviews. Each review is
 * wrapped in an item bound to the section, the new item list replaces the section's critics, and
 * the activity is told the binder changed and should redraw.
 */
package app.listeners;

import app.vintage.details.CriticReviewItem2;
import app.vintage.details.CriticReviewsAdapter;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

import java.util.ArrayList;
import java.util.List;

public final class CriticReviewsRunnable implements Runnable {
    public final VintageDetailsActivity activity;

    public CriticReviewsRunnable(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public final void run() {
        VintageDetailsActivity activity = this.activity;
        CriticReviewsAdapter section = activity.criticReviewsBinder;
        List list = activity.displayedCriticReviews;
        ArrayList<CriticReviewsAdapter.CriticItem> items = new ArrayList<>();
        for (WineCriticReview review : (List<WineCriticReview>) list) {
            items.add(new CriticReviewItem2(section, review));
        }
        // The list is replaced wholesale rather than merged, so an empty review list leaves the
        // section with no items.
        section.critics = items;
        section.refresh();
        // Both calls take the same binder that was just refilled, marking it changed before
        // requesting its refresh.
        activity.markBinderChanged(activity.criticReviewsBinder);
        activity.refreshBinder(activity.criticReviewsBinder);
    }
}
