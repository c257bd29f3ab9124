/*
 * On any touch of a top-stories row, zeroes the adapter's visibleCount and clears the badge on
 * that row's view.
 */
package app.activity.feed;

import android.view.MotionEvent;
import android.view.View;

import app.vintage.BadgeUtils;

public final class FeedTouchListener implements View.OnTouchListener {
    public final TopStoriesAdapter presenter;
    public final TopStoriesAdapter.TopStoriesViewHolder holder;

    public FeedTouchListener(TopStoriesAdapter presenter, TopStoriesAdapter.TopStoriesViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        TopStoriesAdapter topStoriesAdapter = this.presenter;
        TopStoriesAdapter.TopStoriesViewHolder topStoriesViewHolder = this.holder;
        topStoriesAdapter.visibleCount = 0;
        BadgeUtils.updateBadge(0, topStoriesViewHolder.itemView, false);
        // Returning false leaves the touch unconsumed, so the row's click and scroll handling
        // still receive it; this runs for every touch event, not just taps.
        return false;
    }
}
