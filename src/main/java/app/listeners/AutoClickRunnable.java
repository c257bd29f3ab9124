/*
 * Reveals the scanning screen's bottom bar and, only when the launching intent carries a true
 * "arg_use" extra, triggers the use button as if the user had tapped it.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ScanningWineListImageActivity;

public final class AutoClickRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public AutoClickRunnable(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }

    @Override
    public final void run() {
        ScanningWineListImageActivity activity = this.activity;
        activity.bottomBar.setVisibility(View.VISIBLE);
        // A missing extra defaults to false, so the button is clicked only on explicit request.
        if (activity.getIntent().getBooleanExtra("arg_use", false)) {
            activity.useButton.performClick();
        }
    }
}
