/*
 * Lets a view holder receive showIndicator and hideIndicator calls from CaseFeedAdapter as
 * grouping changes.
 */
package app.rendavan.feed.adapter;

public interface ChatItemBinder {

	void showIndicator();

	void hideIndicator();

}
