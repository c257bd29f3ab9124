/*
 * On a tap, logs a wine list button event with the list id. It then loads the row's vintage and
 * opens the review screen through ActivityLauncher with the vintage, its local vintage and the
 * existing rating.
 */
package app.ui.adapters;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.Analytics;
import app.ui.wine.ActivityLauncher;

import java.io.Serializable;

/**
 * Opens the review screen for the row's wine, passing the current rating if there is one.
 */
public final class EditLinkClickListener implements View.OnClickListener
{
    public final CellarWineList list;
    public final FeedItemViewHolder holder;

    public EditLinkClickListener(CellarWineList list, FeedItemViewHolder holder)
    {
        this.list = list;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view)
    {
        // The event is logged before the vintage is loaded, so a tap is counted even when no
        // vintage is found.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, new Serializable[]{"List", list.listId, "Button", "Edit review"});
        UserVintage vintage = list.loadVintage(holder);
        if (vintage == null) {
            return;
        }
        Review review = vintage.getLocal_review();
        // Null is passed as the rating when there is no local review.
        ActivityLauncher.openReview(list.activity, vintage, vintage.getLocal_vintage(), review != null ? review.getRating() : null);
    }
}
