/*
 * Keeps a reference to the comment feed activity and serves as the activity feed adapter's feed
 * listener; it declares no behaviour beyond storing the activity.
 */
package app.listeners;

import com.soltator.activities.CommentFeedActivity;

import app.activity.feed.ActivityFeedAdapter;

public final class CommentFeedHolder implements ActivityFeedAdapter.FeedListener {
	public final CommentFeedActivity activity;
	
	public CommentFeedHolder(CommentFeedActivity activity) {
		this.activity = activity;
	}
}
