/*
 * Runs completeGoogleLogin with the stored id and second value and no access token, so its success
 * event carries null; loginWithGoogle passes the Google token in as externalName.
 */
package app.auth.flow;

/**
 * Completes the Google login without an access token.
 */
public final class GoogleLoginTask implements Runnable {

    public final String externalUserId;
    public final String externalName;

    public GoogleLoginTask(final String externalUserId, final String externalName) {
        this.externalUserId = externalUserId;
        this.externalName = externalName;
    }

    @Override
    public final void run() {
        SocialLogin.completeGoogleLogin(externalUserId, externalName, null);
    }
}
