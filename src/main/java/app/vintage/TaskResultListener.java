package app.vintage;

/**
 * Forwards a sign-in result to the credential manager.
 */
public class TaskResultListener implements d.i.a.e.f.i.o_2 {
    public final GoogleCredentialManager googleCredentialManager;
    public final GoogleCredentialManager.SignInCallback signInCallback;

    public TaskResultListener(GoogleCredentialManager googleCredentialManager, GoogleCredentialManager.SignInCallback signInCallback) {
        this.googleCredentialManager = googleCredentialManager;
        this.signInCallback = signInCallback;
    }

    @Override
    public void a(d.i.a.e.f.i.n_2 nsResult) {
        final d.i.a.e.c.f.i.c result = (d.i.a.e.c.f.i.c) nsResult;
        googleCredentialManager.handleSignInResult(result, signInCallback);
    }
}
