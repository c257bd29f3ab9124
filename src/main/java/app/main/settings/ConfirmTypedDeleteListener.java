/*
 * Dialog button listener that checks the typed text and, only when it matches, sends deleteUser
 * for the current user. The outcome picks a DeleteAccountActivity step. A success shows the
 * deleted confirmation, an HTTP error shows the response message, and a network failure shows the
 * exception message.
 */
package app.main.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import app.api.ApiClient;

import com.soltator.CoreApplication;
import com.soltator.settings.DeleteAccountActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deletes the account once the user has typed DELETE: the server is asked to delete the user,
 * and the screen moves on to the confirmation, or to the error the server gave. Any other text
 * ends the flow without deleting.
 */
public final class ConfirmTypedDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteAccountActivity activity;
    public final EditText editText;

    public ConfirmTypedDeleteListener(DeleteAccountActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is trimmed but compared case-sensitively, so " DELETE " passes while "delete"
        // returns without any request.
        if (!"DELETE".equals(editText.getText().toString().trim())) {
            return;
        }
        // enqueue runs the call asynchronously, and Retrofit on Android delivers these callbacks
        // on the main thread, so startStep can update the screen directly.
        ApiClient.getInstance().getApi().deleteUser(CoreApplication.getCurrentUserId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    activity.startStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
                } else {
                    // The HTTP reason phrase of the error response is passed on as the message.
                    activity.startStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                activity.startStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, t.getMessage());
            }
        });
    }
}
