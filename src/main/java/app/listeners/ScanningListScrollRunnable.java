/*
 * Smoothly scrolls the scanning screen's list view to position 1, the second row, each time it
 * runs.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public class ScanningListScrollRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public ScanningListScrollRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.smoothScrollToPosition(1);
    }
}
