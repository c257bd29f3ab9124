/*
 * Opens the comment feed for a list row's review. It logs a wine-list button press, reloads the
 * row's user vintage and its review, then chooses what to open based on which server ids the
 * review has.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.Analytics;

import java.io.Serializable;

public final class ReviewClickListener implements View.OnClickListener
{
    public final CellarWineList list;
    public final FeedItemViewHolder holder;
    
    @Override
    public final void onClick(final View view) {
        Analytics.Event event = Analytics.Event.WINE_LIST_BUTTON_PRESS;
        Serializable[] params = {"List", list.listId, "Button", "Open review"};
        CoreApplication.instance.logEventWithPayload(event, params);
        UserVintage vintage = list.loadVintage(holder);
        // If there is no local review, the second refresh throws and the catch swallows it; the
        // null check below then makes the click do nothing.
        try {
            vintage.refresh();
            vintage.getLocal_review().refresh();
        } catch (Exception e) {
            // refresh failures are ignored; the cached review is used
        }
        Review review = vintage.getLocal_review();
        if (review != null) {
            Long id = review.getId();
            Long activityId = review.getActivityId();
            // A review with neither a review id nor an activity id is handed to the row's edit
            // link instead of the comment feed.
            if (id == null && activityId == null) {
                holder.editLink.performClick();
            } else {
                Intent intent = new Intent(list.activity, CommentFeedActivity.class);
                // Only the ids that exist are put on the intent; either one alone is enough.
                if (id != null) {
                    intent.putExtra("review_id", review.getId());
                }
                if (activityId != null) {
                    intent.putExtra("activity_id", review.getActivityId());
                }
                list.activity.startActivity(intent);
                // When the toggle icon's tag is Boolean true, the icon is clicked so it flips back
                // after the feed opens.
                if (holder.toggleIcon.getTag() != null && (Boolean) holder.toggleIcon.getTag()) {
                    holder.toggleIcon.performClick();
                }
            }
        }
    }

    public ReviewClickListener(CellarWineList list, FeedItemViewHolder holder) {
        this.list = list;
        this.holder = holder;
    }
}
