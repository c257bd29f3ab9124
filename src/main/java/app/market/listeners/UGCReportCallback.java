package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.checkout.util.CheckoutUtils;

/**
 * Handles the report submission. The progress bar is hidden on both success and failure.
 */
public class UGCReportCallback implements w.f<Void> {

    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public UGCReportCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public void k(w.d_2<Void> call, Throwable t) {
        this.activity.progressBar.setVisibility(View.GONE);
        CheckoutUtils.showSnackbar(this.activity, this.activity.getString(R.string.something_went_wrong_please_try_again_later));
    }

    @Override
    public void w(w.d_2<Void> call, w.a0_2<Void> response) {
        this.activity.progressBar.setVisibility(View.GONE);
        // On success it shows the confirmation screen and closes this sheet.
        if (response.a()) {
            this.activity.startActivity(new Intent(this.activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            this.activity.supportFinishAfterTransition();
            return;
        }
        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
        String message = this.activity.getString(R.string.oops_error);
        // Uses the server's message when one can be parsed; otherwise it falls back to the generic
        // oops text.
        if (!(errorResponse == null || errorResponse.getError() == null)) {
            message = errorResponse.getError().getMessage();
        }
        CheckoutUtils.showSnackbar(this.activity, message);
    }
}
