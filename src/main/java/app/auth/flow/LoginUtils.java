/*
 * Drives email-and-password sign-in: it requests an OAuth token, then loads the user's profile and
 * roles, records analytics and updates stored preferences. The outcome reaches listeners as
 * EventBus events rather than as return values. performLogin makes its network calls
 * synchronously, so it has to run off the main thread; loginInBackground starts a separate thread
 * instead. getLoginErrorMessage turns a server error body into a string resource for display.
 * postLoginEvent queues a registration job on the session manager rather than sending anything
 * itself.
 */
package app.auth.flow;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import app.auth2.OAuthRequests;
import app.jobs.RegisterUserJob;
import app.jobs.events.TextHolder;
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.vintage.UserUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import soltator.web.app.R;

import retrofit2.Response;

public class LoginUtils {
    public static final String TAG = SocialLogin.class.getSimpleName();

    /**
     * Sends a synchronous password-grant token request with the API client's id and secret. An
     * HTTP error still comes back as a Response, but an I/O failure yields null, so callers must
     * check for null before calling isSuccessful.
     */
    public static Response<OAuth> requestPasswordLogin(String loginName, String password) {
        try {
            return ApiClient.getInstance().getApi().requestOAuthTokenLogin(
                    "password",
                    loginName,
                    password,
                    ApiClient.getInstance().clientId,
                    ApiClient.getInstance().clientSecret).execute();
        } catch (IOException e) {
            return null;
        }
    }

    public static void postLoginEvent(String platform, String eventAction, String JSONBody, String CurrentUserId, String SocialProvider, String CampaignSource, String CampaignMedium, String CampaignName) {
        MainApplication.sessionManager.addJob(new RegisterUserJob(platform, eventAction, JSONBody, CurrentUserId, SocialProvider, CampaignSource, CampaignMedium, CampaignName));
    }

    /**
     * Codes map as follows: invalid_credentials gives the wrong-password text, non_existing_user
     * gives the unknown-email text, and any other code gives the combined message. A null
     * response, error or code gives the generic oops text.
     */
    public static int getLoginErrorMessage(final ErrorResponse errorResponse) {
        if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
            if ("invalid_credentials".equals(errorResponse.getError().getCode())) {
                return R.string.the_password_is_not_correct;
            } else if ("non_existing_user".equals(errorResponse.getError().getCode())) {
                return R.string.email_does_not_exist;
            } else {
                return R.string.email_or_password_was_incorrect;
            }
        } else {
            return R.string.oops_error;
        }
    }

    public static void loginInBackground(String email, String password) {
        // Starts a new CredentialLoginThread on every call, passing false as its third argument,
        // and returns at once.
        new CredentialLoginThread(email, password, false).start();
    }

    /**
     * Each request blocks in turn, and the profile and roles are fetched only after the token
     * request succeeds.
     */
    public static void performLogin(String email, String password, boolean autoHandleError) {
        try {
            Response<OAuth> response = OAuthRequests.loginWithPassword(email, password);

            if (response.isSuccessful()) {
                Response userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
                if (userResponse.isSuccessful()) {
                    UserBackend user = (UserBackend) userResponse.body();
                    ApiClient.saveUserProfile(user);
                    UserUtils.trackNewUserWeeks(user);
                    EventTracker.identify(user.getId());
                    // A failed roles request is ignored: the login still completes as a success,
                    // and this method leaves the stored roles untouched.
                    Response rolesResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();

                    if (rolesResponse.isSuccessful()) {
                        SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
                    }
                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
                    CoreApplication.instance.getWineListPreferences().edit().remove("account_deleted").apply();
                    Analytics.SignInMethod method = Analytics.SignInMethod.EMAIL;
                    Analytics.trackSignInMethod(method);
                    EventTracker.trackLogin(method);
                    // A TextPair with null is the success signal; failures are posted as
                    // WineNameHolder instead.
                    EventBus.getDefault().post(new TextPair(null));
                } else {
                    EventBus.getDefault().post(new WineNameHolder(userResponse));
                }
            } else {
                // WineNameHolder carries the failed token response. When autoHandleError is set, a
                // TextHolder with the email follows it.
                EventBus.getDefault().post(new WineNameHolder(response));
                if (autoHandleError) {
                    EventBus.getDefault().post(new TextHolder(email));
                }
            }
        } catch (IOException e) {
            // An I/O failure at any step is posted as a WineNameHolder with a null response, so
            // listeners must accept null.
            EventBus.getDefault().post(new WineNameHolder(null));
        }
    }
}
