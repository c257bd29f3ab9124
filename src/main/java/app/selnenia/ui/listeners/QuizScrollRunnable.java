/*
 * Jumps the quiz list to one position, rebinds every item through the adapter, then clears the
 * activity's canScrollHorizontally flag.
 */
package app.selnenia.ui.listeners;

import com.soltator.wine_adventure.activities.QuizActivity;

/**
 * Runnable that scrolls {@link QuizActivity#recyclerView} to the given position.
 */
public final class QuizScrollRunnable implements Runnable{

    private final QuizActivity activity;
    private final int position;

    /**
     * Constructor.
     */
    public QuizScrollRunnable(final QuizActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.recyclerView.scrollToPosition(position);
        // Rebinding after the jump lets the items at the new position redraw with current data.
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        activity.canScrollHorizontally = false;
    }
}
