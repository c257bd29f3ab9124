/*
 * Resolves a finished Google sign-in into an access token on whatever thread runs it, since
 * GoogleAuthUtil.getToken blocks. It then switches back to the helper's mainHandler: a non-empty
 * token goes to ImportGmailContactsTask, and an empty token or any exception goes to
 * FindFriendsRunnable2.
 */
package app.vintage;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
/**
 * Reads the signed-in Google account, requests an "oauth2:profile" token for it
 * and posts the outcome to the helper's handler.
 */
public final class GoogleTokenTask implements Runnable {
    public final Task<GoogleSignInAccount> signInClient;
    public final GoogleSignInHelper host;

    public GoogleTokenTask(final GoogleSignInHelper host, final Task<GoogleSignInAccount> signInClient) {
        this.host = host;
        this.signInClient = signInClient;
    }

    @Override
    public final void run() {
        try {
            // getResult rethrows a failed sign-in as ApiException, which the catch below turns
            // into the fallback path.
            GoogleSignInAccount account = signInClient.getResult(ApiException.class);
            String token = GoogleAuthUtil.getToken(CoreApplication.instance, account.getAccount(), "oauth2:profile");
            // A null token and an empty token are handled alike.
            if (TextUtils.isEmpty(token)) {
                host.mainHandler.post(new FindFriendsRunnable2(host));
            } else {
                host.mainHandler.post(new ImportGmailContactsTask(host, token));
            }
        } catch (Exception e) {
            Log.e(GoogleSignInHelper.TAG, "Exception", e);
            host.mainHandler.post(new FindFriendsRunnable2(host));
        }
    }
}
