/*
 * Scrolls the vintage details list to the first row of the grapes section, as a task that can be
 * posted.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

public final class ScrollToPositionRunnable implements Runnable {
    public final VintageDetailsActivity activity;

    public ScrollToPositionRunnable(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public final void run() {
        VintageDetailsActivity vintageDetailsActivity = this.activity;
        // Item 0 of the grapes binder is turned into an adapter-wide position before scrolling.
        vintageDetailsActivity.recyclerView.scrollToPosition(vintageDetailsActivity.binderAdapter.positionInAdapter(vintageDetailsActivity.grapesBinder, 0));
    }
}
