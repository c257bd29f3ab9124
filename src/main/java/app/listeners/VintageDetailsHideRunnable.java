package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Hides the floating action button on the vintage details screen.
 */
public final class VintageDetailsHideRunnable implements Runnable {
    public final VintageDetailsActivity activity;

    public VintageDetailsHideRunnable(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public final void run() {
        // GONE rather than INVISIBLE, so the button takes no layout space.
        this.activity.flurpFab.setVisibility(View.GONE);
    }
}
