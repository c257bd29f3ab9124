/*
 * Lets the friends screen end its pending request through the static
 * FindFriendsFragment.finishRequest once the Google connect attempt ends.
 */
package app.fragment.listeners;

import com.soltator.fragments.FindFriendsFragment;

import app.vintage.SocialConnectHelper;

/**
 * Told by SocialConnectHelper when connecting the Google account has finished, whether it worked
 * or not; the friends screen then stops waiting for it.
 */
public final class GooglePlusCallback implements SocialConnectHelper.ConnectCallback {
    public final FindFriendsFragment fragment;
    public final String text;

    public GooglePlusCallback(FindFriendsFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public void onConnectFinished() {
        // A fragment no longer attached to an activity is skipped, since there is no screen left
        // to update.
        if (fragment.getActivity() != null) {
            FindFriendsFragment.finishRequest(fragment);
        }
    }
}
