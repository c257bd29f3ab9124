/*
 * Carries two lists side by side, top stories and activity items, both kept by reference in fields
 * that can be reassigned.
 */
package app.jobs.events;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import java.util.List;

public class StoryFeedHolder {
	public List<TopStory> topStories;
	public List<ActivityItem> activities;

	public StoryFeedHolder(List<TopStory> topStories, List<ActivityItem> items) {
		this.topStories = topStories;
		this.activities = items;
	}

}
