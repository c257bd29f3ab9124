/*
 * Runnable that smooth-scrolls the feed's RecyclerView to a fixed position. recyclerView is read
 * when run executes, so the adapter must still be attached then.
 */
package app.rendavan.feed.adapter;

public class ScrollToPositionTask implements Runnable {

	public final CaseFeedAdapter feed;
	public final int position;

	public ScrollToPositionTask(CaseFeedAdapter feed, int position) {
		this.feed = feed;
		this.position = position;
	}

	@Override
	public void run() {
		feed.recyclerView.smoothScrollToPosition(position);
	}

}
