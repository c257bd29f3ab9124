/*
 * Runnable for the vintage details screen that sets up swipe handling over the given items and
 * then shows them at the given position.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import java.util.ArrayList;

import adventure.logic.AdventureSwipeHelper;

public final class VintageListUpdateRunnable implements Runnable
{
    public final VintageDetailsActivity activity;
    public final ArrayList items;
    public final int position;

    public final void run()
    {
        VintageDetailsActivity vintageDetailsActivity = activity;
        // The helper gets the screen's root and coordinator layouts and the same list; this class
        // keeps no reference to it.
        new AdventureSwipeHelper(vintageDetailsActivity, vintageDetailsActivity.rootView, vintageDetailsActivity.coordinatorLayout, items);
        // The position is passed through unchanged from the constructor.
        vintageDetailsActivity.showAdventures(items, position);
    }

    public VintageListUpdateRunnable(VintageDetailsActivity vintageDetailsActivity, ArrayList items, int position)
    {
        activity = vintageDetailsActivity;
        this.items = items;
        this.position = position;
    }
}
