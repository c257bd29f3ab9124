/*
 * Sets up the swipe helper on the main screen's anchor view and content area with the given items.
 * If any items exist, the wines are then shown after a delay.
 */
package app.listeners;

import android.view.ViewGroup;

import com.soltator.activities.MainActivity;

import java.util.ArrayList;

import adventure.logic.AdventureSwipeHelper;
import soltator.web.app.R;

public final class ShowTabAnimationRunnable implements Runnable {
    public final MainActivity activity;
    public final ArrayList items;

    public ShowTabAnimationRunnable(MainActivity mainActivity, ArrayList items) {
        this.activity = mainActivity;
        this.items = items;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        ArrayList items = this.items;
        new AdventureSwipeHelper(mainActivity, (ViewGroup) mainActivity.anchorView, mainActivity.findViewById(R.id.tabanim_maincontent), items);
        if (!items.isEmpty()) {
            // The delay is 1500 milliseconds, posted on the anchor view so it runs on the UI
            // thread; an empty list schedules nothing.
            mainActivity.anchorView.postDelayed(new ShowWinesRunnable(mainActivity, items), 1500);
        }
    }
}
