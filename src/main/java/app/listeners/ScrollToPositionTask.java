/*
 * Runnable holding an activity and a row index fixed at construction; run calls scrollToPosition
 * on the activity's availableVintagesRecyclerView, a view call that belongs on the main thread.
 */
package app.listeners;

import com.soltator.activities.TalleLiaActivity;

/**
 * Scrolls the buying options screen's vintage list to the given row.
 */
public final class ScrollToPositionTask implements Runnable {
    public final TalleLiaActivity activity;
    public final int position;

    public ScrollToPositionTask(TalleLiaActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.availableVintagesRecyclerView.scrollToPosition(position);
    }
}
