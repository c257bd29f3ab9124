/*
 * Handles a refreshed Facebook access token. If the token lacks user_friends, it appends
 * UserUtils.permissions to the given list and starts a new read-permission login. Otherwise it
 * stores the token on the login flow and fetches the profile for the activity.
 */
package app.vintage;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FacebookTokenCallback implements AccessToken.AccessTokenRefreshCallback {

    public final FacebookLoginFlow loginFlow;
    public final Activity activity;
    public final List permissionList;

    public FacebookTokenCallback(final FacebookLoginFlow loginFlow, List permissionList, final Activity activity) {
        this.loginFlow = loginFlow;
        this.permissionList = permissionList;
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> permissions = accessToken.getPermissions();
        // A null permission set is treated the same as a set without user_friends.
        if (permissions == null || !permissions.contains("user_friends")) {
            // The caller's list is extended in place before the login call reads it.
            permissionList.addAll(Arrays.asList(UserUtils.permissions));
            LoginManager.getInstance().logInWithReadPermissions(activity, permissionList);
        } else if (permissions.contains("user_friends")) {
            loginFlow.accessToken = accessToken;
            loginFlow.fetchProfile(activity);
        }

    }

    @Override
    public void OnTokenRefreshFailed(FacebookException e) {

    }
}
