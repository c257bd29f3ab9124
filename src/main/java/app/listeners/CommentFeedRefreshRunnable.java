package app.listeners;

import com.soltator.activities.CommentFeedActivity;

public final class CommentFeedRefreshRunnable implements Runnable {
	public CommentFeedRefreshRunnable(CommentFeedActivity.CommentsLoader task) {
		this.task = task;
	}

	/**
	 * Refreshes the comment feed of the loader's outer activity.
	 */
	@Override
	public final void run() {
		task.outer.refreshHelper.refresh();
	}

	public final CommentFeedActivity.CommentsLoader task;
}
