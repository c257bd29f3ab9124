/*
 * Opens the comments of a feed row's story when the row is clicked, locating the row's
 * GroupedActivities through the adapter.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

public class StoryClickListener implements View.OnClickListener{
	public final UserRatedFeedAdapter.UserRatedViewHolder holder;

	public final UserRatedFeedAdapter adapter;

	public StoryClickListener(UserRatedFeedAdapter adapter, UserRatedFeedAdapter.UserRatedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The holder's adapter position goes through config into a position within this band
		// before lookup; a non-GroupedActivities object in that item makes the cast below fail.
		int position = adapter.config.getPositionInBand(this.holder.getAdapterPosition());
		ActivityItem activityItem = adapter.getItem(position);
		GroupedActivities groupedActivities = (GroupedActivities) activityItem.getObject();

		adapter.openComments(holder.itemView.getContext(), groupedActivities.story.id);

	}
}
