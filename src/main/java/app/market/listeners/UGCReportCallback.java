/*
 * Handles the response to a content report request. In every outcome the progress bar is hidden
 * first. Success opens the report submitted screen and closes this one. An HTTP error or a network
 * failure leaves the user here with a snackbar message.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.checkout.util.CheckoutUtils;

public class UGCReportCallback implements retrofit2.Callback<Void> {

    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public UGCReportCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
        // A network or conversion failure shows only the generic try again message.
        this.activity.progressBar.setVisibility(View.GONE);
        CheckoutUtils.showSnackbar(this.activity, this.activity.getString(R.string.something_went_wrong_please_try_again_later));
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        this.activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            this.activity.startActivity(new Intent(this.activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            // The report screen is finished after the next screen is started, so back does not
            // return to it.
            this.activity.supportFinishAfterTransition();
            return;
        }
        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
        // Starts with the generic oops text and replaces it only when the parsed error body
        // carries an error object.
        String message = this.activity.getString(R.string.oops_error);
        if (!(errorResponse == null || errorResponse.getError() == null)) {
            message = errorResponse.getError().getMessage();
        }
        CheckoutUtils.showSnackbar(this.activity, message);
    }
}
