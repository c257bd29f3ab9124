/*
 * Event payload wrapping one ActivityItem in a public field that can be reassigned.
 */
package app.jobs.events;

import com.soltator.jsonModels.ActivityItem;

public class ActivityItemHolder {
	public ActivityItem item;

	public ActivityItemHolder(ActivityItem activityItem) {
		this.item = activityItem;
	}

}
