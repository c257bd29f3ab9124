/*
 * Handles the Graph API reply in two steps. The settings callback runs first and always, so the
 * account is stored even when the user has already left the friends screen. Only then is the
 * fragment checked, and if its activity is still alive it is asked to load Facebook friends.
 */
package app.fragment.listeners;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.fragments.FindFriendsFragment;

import app.settings.FacebookProfileCallback;

import org.json.JSONObject;

/**
 * Takes the Facebook profile after the token got the friends permission: the account is stored
 * and connected as in the settings, then the friends screen loads the Facebook friends.
 */
public final class FriendsFacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FindFriendsFragment fragment;
    public final AccessToken token;

    public FriendsFacebookProfileCallback(FindFriendsFragment fragment, AccessToken token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject profile, GraphResponse response) {
        new FacebookProfileCallback(token).onCompleted(profile, response);
        // The reply can arrive after the screen is gone.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.loadFacebookFriends();
    }
}
