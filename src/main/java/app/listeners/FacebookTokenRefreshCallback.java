/*
 * Handles the result of refreshing a Facebook access token for the review screen. On failure it
 * re-enables the Facebook toggle. On success it stores the token on the activity and starts an
 * asynchronous Graph API /me request whose response goes to FacebookMeCallback.
 */
package app.listeners;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.soltator.activities.ReviewActivity;

public class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final ReviewActivity reviewActivity;

    public FacebookTokenRefreshCallback(ReviewActivity reviewActivity) {
        this.reviewActivity = reviewActivity;
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        reviewActivity.facebookToggle.setEnabled(true);
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        reviewActivity.accessToken = accessToken;
        GraphRequest request = GraphRequest.newMeRequest(reviewActivity.accessToken, new FacebookMeCallback(reviewActivity, accessToken));
        Bundle parameters = new Bundle();
        // The fields parameter limits the /me response to these profile fields.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
