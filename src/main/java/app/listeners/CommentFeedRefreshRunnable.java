/*
 * Runnable that calls reset on the pagination of the activity reached through the given comments
 * fetch callback.
 */
package app.listeners;

public final class CommentFeedRefreshRunnable implements Runnable {
	public CommentFeedRefreshRunnable(CommentsFetchCallback task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.pagination.reset();
	}

	public final CommentsFetchCallback task;
}
