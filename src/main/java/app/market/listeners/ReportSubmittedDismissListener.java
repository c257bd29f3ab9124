/*
 * Closes the report-submitted sheet with its exit transition. Its behavior matches
 * ReportSubmittedCloseListener; the two are attached to different views.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;

public final class ReportSubmittedDismissListener implements View.OnClickListener {
    public final ReportSubmittedActivityWithBottomSheetBehaviour activity;

    public ReportSubmittedDismissListener(ReportSubmittedActivityWithBottomSheetBehaviour reportSubmittedActivityWithBottomSheetBehaviour) {
        this.activity = reportSubmittedActivityWithBottomSheetBehaviour;
    }

    @Override
    public final void onClick(View view) {
        // No result is set, so the caller sees the default result.
        this.activity.supportFinishAfterTransition();
    }
}
