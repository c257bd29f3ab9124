/*
 * Carries a single final flag, set at construction, telling receivers whether to scroll to the top
 * as well.
 */
package app.core.jobs.events;

/**
 * Asks the home feed to reload; scrollToTop moves it back to its first item.
 */
public class FeedRefreshEvent {
    public final boolean scrollToTop;

    public FeedRefreshEvent(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }
}
