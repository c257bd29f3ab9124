/*
 * Opens comments for the clicked feed row, resolving its item from the holder's current adapter
 * position; for a grouped item that carries a story, the story's comments open instead of the
 * group's.
 */
package app.activity.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import java.util.Objects;

public final class ActivityStoryClickListener implements View.OnClickListener {
    public final UserRatedFeedAdapter presenter;
    public final UserRatedFeedAdapter.UserRatedViewHolder holder;

    public ActivityStoryClickListener(UserRatedFeedAdapter presenter, UserRatedFeedAdapter.UserRatedViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Objects.requireNonNull(activityFeedAdapter);
        ActivityItem item = activityFeedAdapter.getItem(activityFeedAdapter.getSafeItemPosition(viewHolder.getAdapterPosition()));
        // Example: a grouped item whose object has story id 42 opens comments for 42; a grouped
        // item without a story, or any other object type, opens comments for the item's own id.
        if (!ActivityObjectType.grouped.equals(item.object_type) || ((GroupedActivities) item.getObject()).story == null) {
            activityFeedAdapter.openComments(viewHolder.itemView.getContext(), item.id);
        } else {
            activityFeedAdapter.openComments(viewHolder.itemView.getContext(), ((GroupedActivities) item.getObject()).story.id);
        }
    }
}
