/*
 * Holds the static entry points for Facebook and Google sign-in. loginWithFacebook runs the whole
 * Facebook flow on a new thread and posts OptionalText on success or NameHolder2 on failure.
 * loginWithGoogle starts a thread running GoogleLoginTask, which calls completeGoogleLogin, and
 * asks SocialConnectHelper to connect the network at the same time. completeGoogleLogin does the
 * blocking work itself: it gets the Google token, profile and roles, records analytics, then posts
 * TextHolder4 on success or NameHolder3 on failure.
 */
package app.auth.flow;

import com.soltator.jsonModels.UserRole;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import app.auth2.OAuthRequests;
import app.jobs.events.NameHolder2;
import app.jobs.events.NameHolder3;
import app.jobs.events.OptionalText;
import app.jobs.events.TextHolder4;
import app.vintage.SocialConnectHelper;
import app.vintage.UserUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * All the part of the Social Login Code
 */
public class SocialLogin extends LoginUtils {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Performs the complete Facebook login on a background thread and posts the result on the event bus.
     */
    public static void loginWithFacebook(final String facebookUserId, final String facebookToken) {
        // An anonymous Thread keeps the blocking Retrofit calls off the caller's thread; the
        // method returns as soon as the thread is started.
        Thread fbThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Unlike FacebookLoginThread, no token refresh happens first, and the success
                    // event carries no access token.
                    Response<OAuth> response = OAuthRequests.loginWithFacebook(facebookUserId, facebookToken);
                    if (response.isSuccessful()) {

                        Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
                        if (userResponse.isSuccessful()) {
                            UserBackend userBackend = userResponse.body();
                            ApiClient.saveUserProfile(userBackend);
                            UserUtils.trackNewUserWeeks(userBackend);
                            EventTracker.setUserId(userBackend.getId());

                            // The roles request uses the current user id held by CoreApplication,
                            // read after saveUserProfile; if it fails, the login still succeeds.
                            Response<List<UserRole>> roleResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                            if (roleResponse.isSuccessful()) {
                                List<UserRole> roles = roleResponse.body();
                                SettingsBaseFragment.saveUserRoles(roles);
                            }

                            Analytics.SignInMethod method = Analytics.SignInMethod.FACEBOOK;
                            Analytics.trackSignInMethod(method);
                            EventTracker.setSignInMethod(method);
                            EventBus.getDefault().post(new OptionalText());

                        } else {
                            EventBus.getDefault().post(new NameHolder2(userResponse));

                        }

                    } else {
                        EventBus.getDefault().post(new NameHolder2(response));
                    }

                } catch (IOException e) {
                    EventBus.getDefault().post(new NameHolder2(null));
                }
            }
        };

        fbThread.start();
    }

    /**
     * Returns right away. The login runs on a new thread through GoogleLoginTask, with the token
     * passed as its externalName, while connectSocialNetwork runs on the caller's thread with no
     * ordering between the two.
     */
    public static void loginWithGoogle(final String googleUserId, final String googleToken) {
        new Thread(new GoogleLoginTask(googleUserId, googleToken)).start();
        //request that google social network to be connected.
        new SocialConnectHelper().connectSocialNetwork(googleUserId, googleToken, null);
    }

    /**
     * Every request here blocks, so callers run it from a worker thread, as loginWithGoogle does
     * through GoogleLoginTask. refreshToken is not used for any request; it is only handed back in
     * TextHolder4, and it is null when reached through GoogleLoginTask.
     */
    public static void completeGoogleLogin(String googleUserId, final String googleToken, String refreshToken) {
        try {
            Response<OAuth> response = OAuthRequests.loginWithGoogle(googleUserId, googleToken);
            if (!response.isSuccessful()) {
                // A failed Google token request stops here with its response, and no profile is
                // loaded.
                EventBus.getDefault().post(new NameHolder3(response));
            } else {

                Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
                if (userResponse.isSuccessful()) {

                    UserBackend userBackend = userResponse.body();
                    ApiClient.saveUserProfile(userBackend);
                    UserUtils.trackNewUserWeeks(userBackend);
                    EventTracker.setUserId(userBackend.getId());

                    Response<List<UserRole>> roleResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                    if (roleResponse.isSuccessful()) {
                        List<UserRole> roles = roleResponse.body();
                        SettingsBaseFragment.saveUserRoles(roles);
                    }

                    Analytics.SignInMethod signInMethod = Analytics.SignInMethod.GOOGLE;
                    Analytics.trackSignInMethod(signInMethod);
                    EventTracker.setSignInMethod(signInMethod);
                    EventBus.getDefault().post(new TextHolder4(refreshToken));

                } else {
                    EventBus.getDefault().post(new NameHolder3(userResponse));
                }

            }
        } catch (IOException e) {
            // A network failure posts NameHolder3 with null instead of a response.
            EventBus.getDefault().post(new NameHolder3(null));
        }
    }
}
