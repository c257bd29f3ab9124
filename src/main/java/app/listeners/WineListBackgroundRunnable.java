/*
 * Runnable that shows the wine list view over the activity's high-resolution image and restores
 * its selected position. It does nothing when the view is null.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineListResultActivity;
import com.soltator.views.WineListView;

public final class WineListBackgroundRunnable implements Runnable {
    public final WineListResultActivity activity;

    public WineListBackgroundRunnable(WineListResultActivity wineListResultActivity) {
        this.activity = wineListResultActivity;
    }

    @Override
    public final void run() {
        WineListResultActivity wineListResultActivity = this.activity;
        WineListView wineListView = wineListResultActivity.wineListView;
        if (wineListView != null) {
            wineListView.setBackgroundFile(wineListResultActivity.highResImage);
            wineListResultActivity.wineListView.setVisibility(View.VISIBLE);
            // The selection is restored only after the background is set and the view is made
            // visible, using the activity's saved selectedPosition.
            wineListResultActivity.wineListView.setSelection(wineListResultActivity.selectedPosition);
        }
    }
}
