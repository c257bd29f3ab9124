/*
 * Refreshes every row of the adapter through config.notifyDataSetChanged and then re-enables the
 * given button; nothing happens until the Runnable is posted or called.
 */
package app.activity.feed;

import android.widget.CompoundButton;

public final class NotifyEnableRunnable implements Runnable {
    public final ActivityFeedAdapter presenter;
    public final CompoundButton button;

    public NotifyEnableRunnable(ActivityFeedAdapter presenter, CompoundButton button) { this.presenter = presenter; this.button = button; }


    @Override public final void run() {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        CompoundButton compoundButton = this.button;
        activityFeedAdapter.config.notifyDataSetChanged();
        compoundButton.setEnabled(true);
    }
}
