/*
 * Returns RESULT_OK with the stored intent to the report screen's caller, then finishes the screen
 * after its shared-element transition.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.ReportInfoActivity;

public class ReportResultRunnable implements Runnable {

    private final ReportInfoActivity activity;
    private final Intent intent;

    public ReportResultRunnable(ReportInfoActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The result must be set before finishing, because it is delivered to the caller when the
        // activity finishes.
        this.activity.setResult(Activity.RESULT_OK, this.intent);
        this.activity.supportFinishAfterTransition();
    }
}
