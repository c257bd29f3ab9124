/*
 * Bridges a Google API ResultCallback to GoogleCredentialManager by handing the sign-in result,
 * with the callback captured at construction, to handleSignInResult.
 */
package app.vintage;


import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
/**
 * Forwards a sign-in result to the credential manager.
 */
public class TaskResultListener implements ResultCallback {
    public final GoogleCredentialManager googleCredentialManager;
    public final GoogleCredentialManager.SignInCallback signInCallback;

    public TaskResultListener(GoogleCredentialManager googleCredentialManager, GoogleCredentialManager.SignInCallback signInCallback) {
        this.googleCredentialManager = googleCredentialManager;
        this.signInCallback = signInCallback;
    }

    @Override
    public void onResult(Result nsResult) {
        // The cast throws if any other Result type arrives, so this listener suits only sign-in
        // requests.
        final GoogleSignInResult result = (GoogleSignInResult) nsResult;
        googleCredentialManager.handleSignInResult(result, signInCallback);
    }
}
