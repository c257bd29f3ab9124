/*
 * Posts a cancellation to the owner's listener, which must be a FindFriendsFragment or the cast
 * throws.
 */
package app.vintage;

import com.soltator.fragments.FindFriendsFragment;

public final class FindFriendsRunnable2 implements Runnable {
    public final GoogleSignInHelper owner;

    public FindFriendsRunnable2(GoogleSignInHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((FindFriendsFragment) this.owner.listener).onCancel();
    }
}
