/*
 * When run, calls onCancel on the helper's listener, which must be set by then.
 */
package app.vintage;

public final class ReloadTask implements Runnable {
    public final GoogleSignInHelper host;

    @Override
    public final void run() {
        host.listener.onCancel();
    }

    public ReloadTask(GoogleSignInHelper googleSignInHelper) {
        host = googleSignInHelper;
    }
}
