/*
 * Sends a wine's label scan back for expert matching once the confirmation dialog's button is
 * pressed. Offline, it shows a notice and sends nothing. Otherwise it shows a progress dialog,
 * logs an analytics event and queues a rematch request for the label scan id. The pending call is
 * stored on the activity until one of the callbacks clears it. On a 204 reply it updates the user
 * vintage and label scan in the local database, returns a rematched result and closes the screen.
 * Any other reply or a failure shows an error.
 */
package app.ralvatix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.ralvatix.R;
import com.soltator.ralvatix.activities.EditWineActivity;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendToExpertsClickListener implements DialogInterface.OnClickListener {
    public final EditWineActivity activity;

    public SendToExpertsClickListener(EditWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any progress dialog left from an earlier attempt is closed first so that two are never
        // stacked.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // The offline check comes before the progress dialog and the request, so no call is queued
        // and no dialog is left open.
        if (!CheckoutUtils.isOnline()) {
            NotificationDialogFragment.newInstance(activity.getString(R.string.not_online_title), activity.getString(R.string.not_online_message), 0).show(activity.getSupportFragmentManager(), "NotOnline");
            return;
        }

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.sending));
        activity.progressDialog.show();

        // The payload is a label followed by the vintage id it describes.
        java.io.Serializable[] p = new java.io.Serializable[]{"Vintage id", activity.userVintage.getVintage_id()};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_EDIT_SEND_TO_EXPERTS, p);

        Object body = new Object();
        // The request body is an empty object, so the label scan id in the call is the only data
        // sent.
        activity.pendingCall = ApiClient.getInstance().getApi().rematchLabel(activity.userVintage.getLabelScan().getId(), body);
        activity.pendingCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> callMutation, Response<Void> responseMutation) {
                // A 2xx code alone is not enough: only exactly 204 counts as success, so for
                // example a 200 falls through to the error branch.
                if (responseMutation.isSuccessful() && responseMutation.raw().code() == 204) {
                    activity.userVintage.setLocal_vintage(null);

                    if (activity.userVintage.getLabelScan() == null) {
                        LabelScan labelScan = new LabelScan();
                        labelScan.setUserVintage(activity.userVintage);
                        labelScan.setUpload_status(UploadStatus.Completed);
                        labelScan.setId(activity.userVintage.getLabelScan().getId());
                        labelScan.setUser_id(CoreApplication.getCurrentUserId());
                        WineDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
                        activity.userVintage.setLocal_label_id(labelScan.getLocal_id());
                    }

                    // The scan's vintage is cleared and its status set to in progress, marking it
                    // as waiting for a new match until the server gives one.
                    activity.userVintage.update();
                    activity.userVintage.getLabelScan().setVintage(null);
                    activity.userVintage.getLabelScan().setMatch_status(MatchStatus.InProgress);
                    WineDatabaseHelper.getLabelScanDao().update(activity.userVintage.getLabelScan());

                    Intent data = new Intent();
                    // The caller can read this extra from the result to tell a rematch apart from
                    // other results.
                    data.putExtra("arg_rematched", true);
                    activity.setResult(Activity.RESULT_OK, data);

                    activity.supportFinishAfterTransition();
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                } else {
                    String message = activity.getString(R.string.could_not_send_wine_experts);
                    // The server's own error message replaces the default text only when the
                    // parsed response, its error and its message are all non-null.
                    ErrorResponse error = CheckoutUtils.parseErrorResponse(responseMutation);
                    if (error != null && error.getError() != null && error.getError().getMessage() != null) {
                        message = error.getError().getMessage();
                    }
                    showError(message);
                }
                activity.pendingCall = null;
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showError(activity.getString(R.string.could_not_send_wine_experts));
                activity.pendingCall = null;
            }

            // The notice appears only while the progress dialog still exists, so a second error
            // after the dialog has gone shows nothing.
            private void showError(String message) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                    NotificationDialogFragment.newInstance(activity.getString(R.string.oops_error), message, 0).show(activity.getSupportFragmentManager(), "CouldntSendWine");
                    activity.pendingCall = null;
                }
            }
        });
    }
}
