/*
 * Graph API callback: a non-null profile is handed to a new FacebookProfileCallback built with the
 * refreshed token, and a null profile unchecks the review screen's Facebook toggle.
 */
package app.listeners;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.activities.ReviewActivity;

import app.settings.FacebookProfileCallback;

import org.json.JSONObject;

/**
 * The "me" profile fetched after the review screen's Facebook token refresh: the profile is stored
 * and connected as the settings do it (FacebookProfileCallback); without one, sharing on Facebook
 * is switched off again. The toggle is usable again either way.
 */
public class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ReviewActivity reviewActivity;
    public final AccessToken accessToken;

    public FacebookMeCallback(ReviewActivity reviewActivity, AccessToken accessToken) {
        this.reviewActivity = reviewActivity;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject profile, GraphResponse response) {
        // A null profile is how a failed request shows up here; the response's error is not
        // inspected.
        if (profile != null) {
            new FacebookProfileCallback(accessToken).onCompleted(profile, response);
        } else {
            reviewActivity.facebookToggle.setChecked(false);
        }
        // Runs on both paths, so the toggle never stays disabled once the request completes.
        reviewActivity.facebookToggle.setEnabled(true);
    }
}
