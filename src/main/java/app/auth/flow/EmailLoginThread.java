/*
 * Logs a user in with email and password on a background thread and reports the outcome on the
 * default EventBus. It first refreshes the stored access token, then requests a password token,
 * loads and saves the profile and roles, records EMAIL as the sign-in method and posts TextPair. A
 * failed refresh, password login or profile request posts WineNameHolder with that step's
 * response. A network IOException posts WineNameHolder with null.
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
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.vintage.UserUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public final class EmailLoginThread extends Thread {

    public final String email;
    public final String password;

    public EmailLoginThread(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // The password login is tried only after this refresh succeeds; on success
            // OAuthRequests has already stored the new tokens and Authorization header.
            Response<OAuth> responseOAuth = OAuthRequests.refreshAccessToken(MainApplication.getRefreshToken());
            if (!responseOAuth.isSuccessful()) {
                EventBus.getDefault().post(new WineNameHolder(responseOAuth));
            } else {
                // These come from the refresh response and are read before loginWithPassword,
                // which on success stores its own tokens in their place; the posted TextPair
                // carries this refreshed pair.
                String accessToken = responseOAuth.body().getAccessToken();
                String refreshToken = responseOAuth.body().getRefreshToken();

                Response<OAuth> response = OAuthRequests.loginWithPassword(email, password);
                if (response.isSuccessful()) {
                    Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
                    if (userResponse.isSuccessful()) {
                        UserBackend userBackend = userResponse.body();
                        ApiClient.saveUserProfile(userBackend);
                        UserUtils.trackNewUserWeeks(userBackend);
                        EventTracker.setUserId(userBackend.getId());
                        // The roles request reads the user id from CoreApplication after
                        // saveUserProfile; if it fails, the roles are skipped and the login still
                        // counts as successful.
                        Response<List<UserRole>> roleResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                        if (roleResponse.isSuccessful()) {
                            List<UserRole> roles = roleResponse.body();
                            SettingsBaseFragment.saveUserRoles(roles);
                        }
                        Analytics.SignInMethod method = Analytics.SignInMethod.EMAIL;
                        Analytics.trackSignInMethod(method);
                        EventTracker.setSignInMethod(method);
                        EventBus.getDefault().post(new TextPair(accessToken, refreshToken));
                    } else {
                        EventBus.getDefault().post(new WineNameHolder(userResponse));
                    }
                } else {
                    EventBus.getDefault().post(new WineNameHolder(response));
                }
            }
        } catch (IOException e) {
            // Unlike the HTTP failure branches, which pass the failing response, this branch gives
            // the holder null.
            EventBus.getDefault().post(new WineNameHolder(null));
        }
    }
}
