/*
 * Receives the result of a Graph "me" request and forwards the profile with a success flag to the
 * activity when it is a BaseFragmentActivity; other activities get nothing.
 */
package app.vintage;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.activities.BaseFragmentActivity;

import org.json.JSONObject;

/**
 * Hands the "me" profile fetched by the login flow to the activity that started it; the flag
 * tells whether the request succeeded.
 */
public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginFlow flow;
    public final Activity activity;

    public FacebookProfileCallback(FacebookLoginFlow flow, Activity activity) {
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject profile, GraphResponse response) {
        // Success means a non-null response with no error; the profile is forwarded as received in
        // either case.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).onFacebookUserLoaded(profile, response != null && response.getError() == null);
        }
    }
}
