package app.vintage;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;

/**
 * Fetches a profile OAuth token off the main thread and posts the result to the main handler.
 */
public final class GoogleTokenFetcher implements Runnable {
    public final GoogleSignInAccount account;
    public final d.i.a.e.v.l_2 client;
    public final GoogleSignInHelper owner;

    public GoogleTokenFetcher(GoogleSignInHelper owner, d.i.a.e.v.l_2 client, GoogleSignInAccount account) {
        this.owner = owner;
        this.client = client;
        this.account = account;
    }

    @Override
    public final void run() {
        try {
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) this.client.p(d.i.a.e.f.i.b.class);
            String token = d.i.a.e.c.b.f(CoreApplication.instance, signedInAccount.f0(), "oauth2:profile");
            // An empty or null token is treated as missing, separately from a thrown error.
            if (TextUtils.isEmpty(token)) {
                this.owner.mainHandler.post(new TokenMissingRunnable(this.owner));
            } else {
                this.owner.mainHandler.post(new GoogleAccountTokenRunnable(this.owner, token, this.account));
            }
        } catch (Exception e) {
            Log.e(GoogleSignInHelper.TAG, "Exception", e);
            this.owner.mainHandler.post(new TokenErrorRunnable(this.owner));
        }
    }
}
