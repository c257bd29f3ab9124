/*
 * Delivers a fetched token and the account's id to the owner's listener through onShare, after
 * being posted to the main handler.
 */
package app.vintage;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleAccountTokenRunnable implements Runnable {
    public final GoogleSignInAccount account;
    public final GoogleSignInHelper owner;
    public final String token;

    public GoogleAccountTokenRunnable(GoogleSignInHelper owner, String token, GoogleSignInAccount account) {
        this.owner = owner;
        this.token = token;
        this.account = account;
    }

    @Override
    public final void run() {
        // account must be non-null, since its id is read here.
        this.owner.listener.onShare(this.token, this.account.getId());
    }
}
