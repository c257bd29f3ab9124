/*
 * Opens a screen listing every activity in a grouped feed row, started by class name through an
 * Intent that carries their ids.
 */
package app.activity.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.GroupedActivities;

import java.util.ArrayList;
import java.util.List;

public final class GroupedActivitiesClickListener implements View.OnClickListener {
    public final UserRatedFeedAdapter presenter;
    public final UserRatedFeedAdapter.UserRatedViewHolder holder;

    public GroupedActivitiesClickListener(UserRatedFeedAdapter presenter, UserRatedFeedAdapter.UserRatedViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        // The row's item comes from config.getPositionInBand of the holder's adapter position;
        // that item's object must be GroupedActivities, or the cast throws.
        ActivityItem item = activityFeedAdapter.getItem(activityFeedAdapter.config.getPositionInBand(holder.getAdapterPosition()));
        GroupedActivities groupedActivities = (GroupedActivities) item.getObject();
        List<ActivityItem> activityItems = groupedActivities.activityItems;
        // A group with no members opens nothing, even when it has a story.
        if (!activityItems.isEmpty()) {
            ArrayList activityIds = new ArrayList();
            ActivityItemBase story = groupedActivities.story;
            if (story != null) {
                // Example: story 10 with members 11 and 12 gives ids [10, 11, 12]; the story, when
                // present, always comes first.
                activityIds.add(Long.valueOf(story.id));
            }
            for (ActivityItem activityItem : activityItems) {
                activityIds.add(Long.valueOf(activityItem.id));
            }
            Intent intent = new Intent();
            intent.setClassName(view.getContext(), "com.soltator.activities.ActivitiesActivity");
            intent.putExtra("activity_item_ids", activityIds);
            activityFeedAdapter.activity.startActivity(intent);
        }
    }
}
