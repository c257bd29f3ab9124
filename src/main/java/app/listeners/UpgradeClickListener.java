/*
 * Click listener that switches the upgrade screen's flipper back to its first child and runs
 * UpgradeProfileRunnable again on a new single-thread executor.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.UpgradingActivity;

import java.util.concurrent.Executors;

/**
 * The retry button of the upgrade screen: runs the profile upgrade again off the main thread.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final UpgradingActivity activity;

    public UpgradeClickListener(UpgradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Child 0 is shown before the work is queued, so the screen has already changed when the
        // background upgrade starts.
        activity.viewFlipper.setDisplayedChild(0);
        Executors.newSingleThreadExecutor().execute(new UpgradeProfileRunnable(activity));
    }
}
