/*
 * Reacts to a credential request result. On success, the credential and the sign-in callback go to
 * the manager's handleCredential. On status code 6, it starts the status resolution from the
 * manager's activity with request code 2. The manager's shared resolutionPending flag stops a
 * second resolution from starting while one is outstanding.
 */
package app.vintage;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
/**
 * Handles the result of a credential request.
 */
public class CredentialResultCallback implements ResultCallback {

    public final GoogleCredentialManager helper;
    public final GoogleCredentialManager.SignInCallback callback;

    public CredentialResultCallback(GoogleCredentialManager helper, GoogleCredentialManager.SignInCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        // A result that isn't a CredentialRequestResult throws ClassCastException here.
        CredentialRequestResult credentialResult = (CredentialRequestResult) result;
        Status status = credentialResult.getStatus();

        if (status.isSuccess()) {
            helper.handleCredential(credentialResult.getCredential(), callback);
        } else {
            // 6: resolution required
            if (status.getStatusCode() == 6) {
                if (!helper.resolutionPending) {
                    try {
                        status.startResolutionForResult(helper.activity, 2);
                        // The flag is set only after the launch returns, so a SendIntentException
                        // leaves it false and a later result can try again.
                        helper.resolutionPending = true;
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(GoogleCredentialManager.TAG, "Failed to send Credentials intent.", e);
                        helper.resolutionPending = false;
                    }
                }
            }
        }
    }
}
