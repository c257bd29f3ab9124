/*
 * Reacts to a refreshed Facebook access token for the find-friends screen. If the token lacks the
 * user_friends permission, it adds the app's permission list and starts a new login. If the token
 * has it, the token is stored on the fragment and a Graph me request is sent, and
 * FriendsFacebookProfileCallback handles its result.
 */
package app.fragment.listeners;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.fragments.FindFriendsFragment;

import app.vintage.UserUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FindFriendsFragment fragment;
    /**
     * Permission list passed to the login call; the missing-permission path appends to it in
     * place.
     */
    public final List permissions;

    public FacebookTokenRefreshCallback(FindFriendsFragment fragment, List permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> grantedPermissions = accessToken.getPermissions();
        // A null permission set is treated the same as one without user_friends, so a new login is
        // requested.
        if(grantedPermissions == null || !grantedPermissions.contains("user_friends")) {
            this.permissions.addAll(Arrays.asList(UserUtils.permissions));
            LoginManager.getInstance().logInWithReadPermissions(this.fragment.getActivity(), this.permissions);
        } else if(grantedPermissions.contains("user_friends")) {
            this.fragment.facebookAccessToken = accessToken;
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new FriendsFacebookProfileCallback(this.fragment, accessToken));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * A failed refresh is ignored, leaving the fragment as it was.
     */
    @Override
    public void OnTokenRefreshFailed(FacebookException e) {}
}
