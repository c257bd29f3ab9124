/*
 * Scrolls the activity's list to its last row.
 */
package app.core.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

/**
 * Scrolls the places list down to the request to turn on location services.
 */
public final class EnableLocationScrollRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public EnableLocationScrollRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The last position is where the location request sits; Math.max keeps the target at 0
        // when the list is empty, where count - 1 would be -1.
        activity.listView.smoothScrollToPosition(Math.max(0, activity.listView.getCount() - 1));
    }
}
