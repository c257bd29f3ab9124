/*
 * Handles the edit and delete entries of a story's popup menu. Edit starts the story-posting
 * screen with the story's id and text as extras and, when the story has a wine image location,
 * that location as the intent data; delete queues a background job keyed by the story id.
 */
package app.activity.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.soltator.MainApplication;
import com.soltator.activities.PostUserStoryActivity;
import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.Story;

import app.checkout.util.CheckoutUtils;
import app.jobs.DeleteStoryJob;
import app.listeners.Refreshable;

public final class StoryMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final Story story;
	public final StoryAdapter feed;

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		boolean handled = true;
		if (itemId == R.id.action_edit) {
			Intent intent = new Intent(feed.activity, PostUserStoryActivity.class);
			if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
				intent.setData(Uri.parse(CheckoutUtils.toUriString(story.getWineImage().getLocation())));
			}
			intent.putExtra("story_id", story.getId());
			intent.putExtra("story_text", story.getText());
			feed.activity.startActivity(intent);
			// startActivity returns at once, so this refresh runs before the editor is closed, not
			// after the edit is saved.
			FragmentActivity activity = feed.activity;
			if (activity instanceof Refreshable) {
				((Refreshable) activity).refresh();
			}
		} else if (itemId == R.id.action_delete) {
			MainApplication.sessionManager.addJobInBackground(new DeleteStoryJob(story.getId()));
		} else {
			// Item ids other than edit and delete return false, leaving them for other handlers.
			handled = false;
		}
		return handled;
	}

	public StoryMenuListener(StoryAdapter feed, Story story) {
		this.feed = feed;
		this.story = story;
	}
}
