/*
 * Closes the UGC report type sheet with its exit transition when clicked, without setting a
 * result.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

public final class UgcReportCloseListener implements View.OnClickListener {
    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public UgcReportCloseListener(UGCReportTypeWithBottomSheetBehaviour uGCReportTypeWithBottomSheetBehaviour) {
        this.activity = uGCReportTypeWithBottomSheetBehaviour;
    }

    @Override
    public final void onClick(View view) {
        // supportFinishAfterTransition runs any shared-element exit before finishing.
        this.activity.supportFinishAfterTransition();
    }
}
