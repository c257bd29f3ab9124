/*
 * Opens the bound user's profile on click, passing the story adapter's activity and the user's id
 * to the adapter.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import d.v.callbacks.ClickListener;

public final class UserClickListener implements ClickListener {
	public final User user;
	public final StoryAdapter feed;

	@Override
	public final void onClick(View v) {
		this.feed.openUserProfile(this.feed.activity, this.user.getId());
	}

	public UserClickListener(StoryAdapter feed, User user) {
		this.feed = feed;
		this.user = user;
	}
}
