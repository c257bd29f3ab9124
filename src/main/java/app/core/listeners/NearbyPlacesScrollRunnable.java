/*
 * Scrolls the activity's list to the nearby places header.
 */
package app.core.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

/**
 * Scrolls the places list to the nearby places.
 */
public final class NearbyPlacesScrollRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public NearbyPlacesScrollRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.listView.getPositionForView(activity.nearbyPlacesHeader);
        // getPositionForView gives a negative position when the header isn't in the list; the
        // scroll then falls back to the last row, or to 0 for an empty list.
        activity.listView.smoothScrollToPosition(position >= 0 ? position : Math.max(0, activity.listView.getCount() - 1));
    }
}
