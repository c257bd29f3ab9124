/*
 * Turns a completed Google sign-in task into an OAuth token and posts the outcome to the owner's
 * main handler: the token with the account on success, a ReloadTask otherwise.
 * GoogleAuthUtil.getToken blocks, so run belongs off the main thread.
 */
package app.vintage;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
public final class GoogleTokenFetcher implements Runnable {
    public final GoogleSignInAccount account;
    public final Task<GoogleSignInAccount> client;
    public final GoogleSignInHelper owner;

    public GoogleTokenFetcher(GoogleSignInHelper owner, Task<GoogleSignInAccount> client, GoogleSignInAccount account) {
        this.owner = owner;
        this.client = client;
        this.account = account;
    }

    @Override
    public final void run() {
        try {
            // getResult rethrows the task's ApiException when sign-in failed, which sends control
            // to the catch below.
            GoogleSignInAccount signedInAccount = this.client.getResult(ApiException.class);
            String token = GoogleAuthUtil.getToken(CoreApplication.instance, signedInAccount.getAccount(), "oauth2:profile");
            if (TextUtils.isEmpty(token)) {
                this.owner.mainHandler.post(new ReloadTask(this.owner));
            } else {
                // The account given to the constructor is forwarded, not the one read from the
                // task.
                this.owner.mainHandler.post(new GoogleAccountTokenRunnable(this.owner, token, this.account));
            }
        } catch (Exception e) {
            Log.e(GoogleSignInHelper.TAG, "Exception", e);
            this.owner.mainHandler.post(new ReloadTask(this.owner));
        }
    }
}
