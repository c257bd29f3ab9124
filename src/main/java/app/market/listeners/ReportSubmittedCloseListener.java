/*
 * Closes the report-submitted sheet with its exit transition when clicked.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;

public final class ReportSubmittedCloseListener implements View.OnClickListener {
    public final ReportSubmittedActivityWithBottomSheetBehaviour activity;

    public ReportSubmittedCloseListener(ReportSubmittedActivityWithBottomSheetBehaviour reportSubmittedActivityWithBottomSheetBehaviour) {
        this.activity = reportSubmittedActivityWithBottomSheetBehaviour;
    }

    @Override
    public final void onClick(View view) {
        // supportFinishAfterTransition plays any shared-element exit before finishing, and
        // finishes at once otherwise.
        this.activity.supportFinishAfterTransition();
    }
}
