package app.vintage;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Status;

/**
 * Handles the result of a credential request.
 */
public class CredentialResultCallback implements d.i.a.e.f.i.o_2 {

    public final GoogleCredentialManager helper;
    public final GoogleCredentialManager.SignInCallback callback;

    public CredentialResultCallback(GoogleCredentialManager helper, GoogleCredentialManager.SignInCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void a(d.i.a.e.f.i.n_2 result) {
        d.i.a.e.c.f.e.a_2 credentialResult = (d.i.a.e.c.f.e.a_2) result;
        Status status = credentialResult.getStatus();

        // On success the credential is handed on; other statuses apart from code 6 are dropped
        // without a call to the callback.
        if (status.S0()) {
            helper.handleCredential(credentialResult.getCredential(), callback);
        } else {
            // 6: resolution required
            if (status.b_3 == 6) {
                // The resolving flag keeps a second resolution dialog from opening while one is
                // already showing; request code 2 marks the result.
                if (!helper.resolving) {
                    try {
                        status.T0(helper.activity, 2);
                        helper.resolving = true;
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(GoogleCredentialManager.TAG, "Failed to send Credentials intent.", e);
                        helper.resolving = false;
                    }
                }
            }
        }
    }
}
