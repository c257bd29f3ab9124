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

/**
 * Runs off the main thread; every touch of the activity or callback is posted back through
 * runOnUiThread.
 */
public class GoogleSignInSyncThread extends Thread {
    public final GoogleCredentialManager owner;
    public final d.i.a.e.c.f.i.c signInResult;
    public final d.i.a.e.f.i.e progressDialog;
    public final GoogleCredentialManager.SignInCallback callback;

    public GoogleSignInSyncThread(GoogleCredentialManager owner, d.i.a.e.c.f.i.c signInResult, d.i.a.e.f.i.e progressDialog, GoogleCredentialManager.SignInCallback callback) {
        this.owner = owner;
        this.signInResult = signInResult;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One editor collects all profile fields so they land in a single apply.
        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        final GoogleSignInAccount acct = this.signInResult.b;
        if (acct != null) {
            String idToken = null;
            final String name = acct.d_5;
            String tag = GoogleCredentialManager.TAG;
            Uri photoUrl = acct.f;
            if (photoUrl != null) {
                editor.putString("googleplus_user_picture", photoUrl.toString());
            }
            editor.putString("googleplus_user_id", acct.b_3);
            editor.putString("googleplus_user_username", acct.e);
            editor.putString("googleplus_email", acct.d_5);
            // Only fills user_name when none is stored, so an existing name is never overwritten
            // by the Google display name.
            if (TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("user_name", ""))) {
                editor.putString("user_name", name);
            }
            editor.apply();
            final GoogleSignInAccount acct2 = this.signInResult.b;
            d.i.a.e.f.i.e dialog = this.progressDialog;
            // The token is read only when the dialog reports true from n(); otherwise idToken
            // stays null and the cancel branch runs.
            if (dialog != null && dialog.n() && acct2 != null) {
                idToken = acct2.c;
            }
            if (!TextUtils.isEmpty(idToken)) {
                // The literal string "IOException" in place of a token is treated as a failed
                // fetch and cancels the flow.
                if (!idToken.equalsIgnoreCase("IOException")) {
                    // These two reads discard their results and change nothing.
                    CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
                    CoreApplication.instance.getWineListPreferences().getString("googleplus_user_username", "");
                    if (!TextUtils.isEmpty(name)) {
                        final String tokenCopy = idToken;
                        this.owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Objects.requireNonNull((OOTB2) GoogleSignInSyncThread.this.callback);
                                // The user id is re-read on the UI thread because the runnable
                                // runs later; an empty id skips the Google login.
                                String userId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
                                if (!TextUtils.isEmpty(userId)) {
                                    SocialLogin.loginWithGoogle(userId, tokenCopy);
                                }
                            }
                        });
                        Credential mCredential = new Credential(acct.d_5, acct.e, acct.f, null, null, "https://accounts.google.com",
                                null, null);
                        GoogleCredentialManager manager = this.owner;
                        Objects.requireNonNull(manager);
                        // The credential is saved only while the api client reports true from n();
                        // otherwise nothing is stored.
                        if (manager.apiClient.n()) {
                            d.i.a.e.c.f.a_2.g.save(manager.apiClient, mCredential).setResultCallback(new CredentialResultCallback(manager, manager.activity, 3, null));
                        }
                    }
                } else {
                    GoogleCredentialManager.SignInCallback signInCallback = this.callback;
                    if (signInCallback != null && !TextUtils.isEmpty(name)) {
                        this.owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GoogleSignInSyncThread.this.progressDialog.e();
                                ((OOTB2) GoogleSignInSyncThread.this.callback).onCancel2();
                            }
                        });
                    }
                }
                // Runs for any non-empty token, including the "IOException" marker, after either
                // branch above.
                try {
                    d.i.a.e.c.b.e(this.owner.context, idToken);
                } catch (d.i.a.e.c.a_2 e) {
                    Log.e(GoogleCredentialManager.TAG, "error clearing token", e);
                } catch (IOException e2) {
                    Log.e(GoogleCredentialManager.TAG, "error clearing token", e2);
                }
            } else if (this.callback != null && !TextUtils.isEmpty(name)) {
                this.owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only this cancel path checks the dialog for null; the other two call e()
                        // on it directly.
                        if (GoogleSignInSyncThread.this.progressDialog != null) {
                            GoogleSignInSyncThread.this.progressDialog.e();
                        }
                        ((OOTB2) GoogleSignInSyncThread.this.callback).onCancel2();
                    }
                });
            }
        } else {
            // A missing account always posts the cancel, even with a null callback or dialog.
            this.owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GoogleSignInSyncThread.this.progressDialog.e();
                    ((OOTB2) GoogleSignInSyncThread.this.callback).onCancel2();
                }
            });
        }
    }
}
