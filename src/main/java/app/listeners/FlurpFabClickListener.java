/*
 * Hides the button first, then runs a VintageDetailsSetupTask on the click thread with false as
 * its flag.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

/**
 * The flurp button shown after the adventure overlay was dismissed: hides itself and opens the
 * overlay again for the same adventures.
 */
public final class FlurpFabClickListener implements View.OnClickListener {
    public final VintageDetailsActivity activity;

    public FlurpFabClickListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.flurpFab.setVisibility(View.GONE);
        // Run directly rather than posted, so the overlay setup happens within the click.
        new VintageDetailsSetupTask(this.activity, false).run();
    }
}
