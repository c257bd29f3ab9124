/*
 * Logs a user in with a Facebook id and token on its own thread after first refreshing the stored
 * access token, and reports through the default EventBus. If the refresh succeeds, it requests a
 * Facebook token, loads and saves the profile and roles, and records FACEBOOK as the sign-in
 * method. It then posts OptionalText with the refreshed access token. A failed refresh or profile
 * request posts NameHolder2 with that response; an IOException posts it with null.
 */
package app.auth.flow;

import com.soltator.jsonModels.UserRole;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import app.auth2.OAuthRequests;
import app.jobs.events.NameHolder2;
import app.jobs.events.OptionalText;
import app.vintage.UserUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Thread class for Facebook Login.
 */

public final class FacebookLoginThread extends Thread {
    public final String facebookUserId;
    public final String facebookToken;

    public FacebookLoginThread(String facebookUserId, String facebookToken) {
        this.facebookUserId = facebookUserId;
        this.facebookToken = facebookToken;
    }

    @Override
    public void run() {
        // This thread was built without a Runnable, so super.run() does nothing here.
        super.run();
        try {
            Response<OAuth> responseOAuth = OAuthRequests.refreshAccessToken(MainApplication.getRefreshToken());
            if (!responseOAuth.isSuccessful()) {
                EventBus.getDefault().post(new NameHolder2(responseOAuth));
            } else {
                // Read before loginWithFacebook runs, so the posted token is the one from the
                // refresh, not any token that call stores.
                String accessToken = responseOAuth.body().getAccessToken();
                OAuthRequests.loginWithFacebook(facebookUserId, facebookToken);
                Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
                if (userResponse.isSuccessful()) {
                    UserBackend userBackend = userResponse.body();
                    ApiClient.saveUserProfile(userBackend);
                    UserUtils.trackNewUserWeeks(userBackend);
                    EventTracker.setUserId(userBackend.getId());

                    // If the roles request fails, the roles are skipped and the login still
                    // succeeds.
                    Response<List<UserRole>> roleResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                    if (roleResponse.isSuccessful()) {
                        List<UserRole> roles = roleResponse.body();
                        SettingsBaseFragment.saveUserRoles(roles);
                    }

                    Analytics.SignInMethod method = Analytics.SignInMethod.FACEBOOK;
                    Analytics.trackSignInMethod(method);
                    EventTracker.setSignInMethod(method);

                    EventBus.getDefault().post(new OptionalText(accessToken));
                } else {
                    EventBus.getDefault().post(new NameHolder2(userResponse));
                }
            }
        } catch (IOException e) {
            EventBus.getDefault().post(new NameHolder2(null));
        }
    }
}
