/*
 * Finishes a Google sign-in on a worker thread. It copies the account's picture, id, display name
 * and email into the wine list preferences, then reads the ID token only while the api client is
 * connected. A usable token posts a Google login to the UI thread and saves a credential for the
 * account. An empty token, or the literal "IOException", posts a cancel to the callback instead. A
 * present token is cleared afterwards in either case, and a missing account always posts a cancel.
 */
package app.vintage;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB2;
import app.auth.flow.SocialLogin;

import java.io.IOException;
import java.util.Objects;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
public class GoogleSignInSyncThread extends Thread {
    public final GoogleCredentialManager owner;
    public final GoogleSignInResult signInResult;
    public final GoogleApiClient apiClient;
    /**
     * Cast to OOTB2 inside the posted runnables, so a callback of any other type throws
     * ClassCastException on the UI thread.
     */
    public final GoogleCredentialManager.SignInCallback callback;

    public GoogleSignInSyncThread(GoogleCredentialManager owner, GoogleSignInResult signInResult, GoogleApiClient apiClient, GoogleCredentialManager.SignInCallback callback) {
        this.owner = owner;
        this.signInResult = signInResult;
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        final GoogleSignInAccount acct = this.signInResult.getSignInAccount();
        if (acct != null) {
            String idToken = null;
            // The email serves both as the user_name fallback and as the gate for the login and
            // cancel posts; an empty email posts nothing when an account exists.
            final String name = acct.getEmail();
            String tag = GoogleCredentialManager.TAG;
            Uri photoUrl = acct.getPhotoUrl();
            if (photoUrl != null) {
                editor.putString("googleplus_user_picture", photoUrl.toString());
            }
            editor.putString("googleplus_user_id", acct.getId());
            editor.putString("googleplus_user_username", acct.getDisplayName());
            editor.putString("googleplus_email", acct.getEmail());
            // Writes user_name only when none is stored, so an existing name is kept.
            if (TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("user_name", ""))) {
                editor.putString("user_name", name);
            }
            // apply updates the in-memory preferences at once, so the UI runnable's later read of
            // googleplus_user_id sees the new value.
            editor.apply();
            final GoogleSignInAccount acct2 = this.signInResult.getSignInAccount();
            GoogleApiClient apiClient = this.apiClient;
            // The token is read only when the client is connected; otherwise idToken
            // stays null and the cancel branch runs.
            if (apiClient != null && apiClient.isConnected() && acct2 != null) {
                idToken = acct2.getIdToken();
            }
            if (!TextUtils.isEmpty(idToken)) {
                // A token equal to "IOException", ignoring case, is treated as a failure and
                // routed to the cancel branch.
                if (!idToken.equalsIgnoreCase("IOException")) {
                    CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
                    CoreApplication.instance.getWineListPreferences().getString("googleplus_user_username", "");
                    if (!TextUtils.isEmpty(name)) {
                        final String tokenCopy = idToken;
                        this.owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Throws on the UI thread when the callback is null, before any
                                // login is attempted.
                                Objects.requireNonNull((OOTB2) GoogleSignInSyncThread.this.callback);
                                String userId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
                                // The login runs only when a Google user id was stored above.
                                if (!TextUtils.isEmpty(userId)) {
                                    SocialLogin.loginWithGoogle(userId, tokenCopy);
                                }
                            }
                        });
                        // The credential carries the email as its id, plus the display name and
                        // photo, under the Google accounts type.
                        Credential mCredential = new Credential.Builder(acct.getEmail()).setName(acct.getDisplayName()).setProfilePictureUri(acct.getPhotoUrl())
                                .setAccountType("https://accounts.google.com").build();
                        GoogleCredentialManager manager = this.owner;
                        Objects.requireNonNull(manager);
                        // The credential is saved only while the api client is connected;
                        // otherwise nothing is stored.
                        if (manager.apiClient.isConnected()) {
                            Auth.CredentialsApi.save(manager.apiClient, mCredential).setResultCallback(new CredentialsResultCallback(manager, manager.activity, 3, null));
                        }
                    }
                } else {
                    GoogleCredentialManager.SignInCallback signInCallback = this.callback;
                    if (signInCallback != null && !TextUtils.isEmpty(name)) {
                        this.owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty token means the client was non-null and connected
                                // when the token was read, so it is used here without a null
                                // check.
                                GoogleSignInSyncThread.this.apiClient.disconnect();
                                ((OOTB2) GoogleSignInSyncThread.this.callback).onCancel();
                            }
                        });
                    }
                }
                // Runs for both the login and the "IOException" branches, after the UI work is
                // posted; failures are logged and never rethrown.
                try {
                    GoogleAuthUtil.clearToken(this.owner.context, idToken);
                } catch (GoogleAuthException e) {
                    Log.e(GoogleCredentialManager.TAG, "error clearing token", e);
                } catch (IOException e2) {
                    Log.e(GoogleCredentialManager.TAG, "error clearing token", e2);
                }
            } else if (this.callback != null && !TextUtils.isEmpty(name)) {
                this.owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This cancel path and the missing-account path check the client for null;
                        // the other calls disconnect() on it directly.
                        if (GoogleSignInSyncThread.this.apiClient != null) {
                            GoogleSignInSyncThread.this.apiClient.disconnect();
                        }
                        ((OOTB2) GoogleSignInSyncThread.this.callback).onCancel();
                    }
                });
            }
        } else {
            // A missing account always posts the cancel; a null callback or client is skipped.
            this.owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (GoogleSignInSyncThread.this.apiClient != null) {
                        GoogleSignInSyncThread.this.apiClient.disconnect();
                    }
                    if (GoogleSignInSyncThread.this.callback != null) {
                        ((OOTB2) GoogleSignInSyncThread.this.callback).onCancel();
                    }
                }
            });
        }
    }
}
