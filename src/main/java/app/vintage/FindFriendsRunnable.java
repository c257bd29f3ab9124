package app.vintage;

import com.soltator.fragments.FindFriendsFragment;

/**
 * Calls onCancel on the helper's pending callback. That callback must be a FindFriendsFragment,
 * or the cast throws.
 */
public final class FindFriendsRunnable implements java.lang.Runnable {
    public final GoogleSignInHelper app;

    @Override
    public final void run() {
        ((FindFriendsFragment) this.app.listener).onCancel();
    }

    public FindFriendsRunnable(GoogleSignInHelper googleSignInHelper) {
        this.app = googleSignInHelper;
    }
}
