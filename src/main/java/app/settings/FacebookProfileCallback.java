/*
 * Graph request callback for a connected Facebook account. It stores the profile's id and names in
 * the app's preferences, then links that id and the access token to the user's server profile
 * through FacebookConnectTask.
 */
package app.settings;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.CoreApplication;

import app.vintage.FacebookConnectTask;

import org.json.JSONObject;

/**
 * Takes the Facebook profile of a connected account: stores the names the settings show and
 * connects the account to the user's profile on the server.
 */
public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final AccessToken token;

    public FacebookProfileCallback(AccessToken token) {
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject profile, GraphResponse response) {
        // A missing profile or token, or a profile without an id, ends the call with nothing
        // stored or sent.
        if (profile == null || token == null) return;
        String id = profile.optString("id", null);
        if (id == null) return;
        // These keys start with facebook_user, the prefix PreferenceChangeHandler watches, so the
        // settings row redraws; apply() writes in the background.
        CoreApplication.instance.getWineListPreferences().edit()
                .putString("facebook_user_id", id)
                .putString("facebook_user_name", profile.optString("first_name", ""))
                .putString("facebook_user_lastname", profile.optString("last_name", ""))
                .apply();
        // The connect call gets the raw token string, after the preference edit has been queued.
        new FacebookConnectTask().connect(id, token.getToken());
    }
}
