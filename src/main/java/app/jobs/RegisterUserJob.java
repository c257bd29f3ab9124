/*
 * Creates an account, logs in with the new credentials and prepares local state for the new user.
 * On success it stores the user id, profile, roles, profile images and flags, connects a Facebook
 * account when a token and an id are present, sets analytics user properties and posts a
 * RegistrationSucceededEvent. If creation or login fails, it posts a WineAndNameHolder carrying
 * the response; on an IOException, the holder carries null instead.
 */
package app.jobs;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.requestbodies.CreateNewUserBody;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import app.auth2.OAuthRequests;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.RegistrationSucceededEvent;
import app.jobs.events.WineAndNameHolder;
import app.vintage.FacebookConnectTask;
import app.vintage.OnboardingProgress;
import app.vintage.UserUtils;
import app.vintage.VintageHelper;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RegisterUserJob extends AbstractQueueJob {

    public static final String TAG = RegisterUserJob.class.getSimpleName();
    public final String userName;
    public final String password;
    public final String birthday;
    public final String gender;
    public final String language;
    public final String country;
    public final String locale;
    public final String referrer;

    /**
     * Only the user name, password, country and language are sent in the create request. The other
     * fields are kept on the job but not used by onRun.
     */
    public RegisterUserJob(String userName, String password, String birthday, String gender, String language, String country, String locale, String referrer) {
        super(RegisterUserJob.class.getSimpleName(), 2);
        this.userName = userName;
        this.password = password;
        this.birthday = birthday;
        this.gender = gender;
        this.language = language;
        this.country = country;
        this.locale = locale;
        this.referrer = referrer;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            // The raw Response is cast below, so its body is expected to be a UserBackend.
            Response profileReturnValueApiResponse = ApiClient.getInstance().getApi().createNewUser(new CreateNewUserBody(userName, password, null, null, null, null, country, language)).execute();

            if (profileReturnValueApiResponse.isSuccessful()) {
                UserBackend userBackend = (UserBackend) profileReturnValueApiResponse.body();

                // Logs in with the user name, or with the email the server returned when the user
                // name is empty.
                if (OAuthRequests.loginWithPassword(TextUtils.isEmpty(userName) ? userBackend.email : userName, password).isSuccessful()) {

                    final long userId = userBackend.getId();

                    // The user id must be stored before the roles request, which reads it back
                    // through CoreApplication.getCurrentUserId().
                    CoreApplication.instance.getWineListPreferences().edit().putLong("userId", userId).apply();

                    ApiClient.saveUserProfile(userBackend);

                    UserUtils.trackNewUserWeeks(userBackend);

                    // An IOException from the roles request is swallowed, and an unsuccessful
                    // response is ignored, so registration still completes.
                    try {
                        Response userRolesResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                        if (userRolesResponse.isSuccessful()) {
                            SettingsBaseFragment.saveUserRoles((List) userRolesResponse.body());
                        }
                    } catch (IOException ignored) { }

                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).putBoolean("fresh_installation", true).putString("user_name", userName).apply();


                    // Stores the logo URI only when the image has variations and they yield a URI.
                    if (userBackend.image != null) {
                        Uri uri = null;
                        if (userBackend.image.variations != null) {
                            uri = VintageHelper.getVariationUri(userBackend.image.variations);
                        }
                        if (uri != null) {
                            CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_logo", uri.toString()).apply();
                        }
                    }

                    // Stores the background location, with a scheme added, unless it equals the
                    // fixed default path.
                    if (userBackend.background_image != null && !"//images.example/users/backgrounds/default_1.jpg".equals(userBackend.background_image.getLocation()))
                        CoreApplication.instance.getWineListPreferences().edit().putString("preference_profile_background", CheckoutUtils.addScheme(userBackend.background_image.getLocation())).apply();

                    // The flag key is per user: for user 42 it is new_user_my_wines42.
                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("new_user_my_wines" + userId, true).apply();

                    // Fill logo & profile background
                    if (userBackend.image != null) {
                        // Unlike the earlier logo block, a missing URI here removes any previously
                        // stored logo.
                        Uri uri = null;
                        if (userBackend.image.variations != null) {
                            uri = VintageHelper.getVariationUri(userBackend.image.variations);
                        }
                        if (uri != null) {
                            CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_logo", uri.toString()).apply();
                        } else {
                            CoreApplication.instance.getWineListPreferences().edit().remove("pref_key_logo").apply();
                        }
                    }

                    if (userBackend.background_image != null && !"//images.example/users/backgrounds/default_1.jpg".equals(userBackend.background_image.getLocation())) {
                        CoreApplication.instance.getWineListPreferences().edit().putString("preference_profile_background", CheckoutUtils.addScheme(userBackend.background_image.getLocation())).apply();
                    }

                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("new_user_my_wines" + userId, true).apply();

                    // Apply Facebook ID to user if possible.
                    String facebookUserToken = null;
                    if (AccessToken.getCurrentAccessToken() != null) {
                        facebookUserToken = AccessToken.getCurrentAccessToken().getToken();
                    }
                    String facebookUserId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
                    // Connects the Facebook account only when the access token and the stored
                    // Facebook user id are both non-empty and the current user id is positive.
                    if (CoreApplication.getCurrentUserId() > 0L && !TextUtils.isEmpty(facebookUserToken) && !TextUtils.isEmpty(facebookUserId)) {
                        new FacebookConnectTask().connect(facebookUserId, facebookUserToken);
                    }

                    String tag = MyApplication.TAG;

                    // identify runs only when fresh_install is stored as false; this key defaults
                    // to true and is not the fresh_installation key written above.
                    if (!CoreApplication.instance.getWineListPreferences().getBoolean("fresh_install", true)) {
                        EventTracker.identify(userId);
                    }

                    // The creation time is formatted in UTC with English month abbreviations,
                    // whatever the device locale is.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Analytics.setUserProperty("$created", formatter.format(new Date()));

                    try {
                        // A failure while setting UID is swallowed, so the success event is still
                        // posted.
                        Analytics.setUserProperty("UID", userId);
                    } catch (Exception ignored) { }

                    EventBus.getDefault().post(new RegistrationSucceededEvent());
                    CoreApplication.instance.logEventWithArgs(AnalyticsCategory.REGISTRATION);
                    OnboardingProgress.enabled = true;
                    // Returning here keeps the failure event below from being posted after a
                    // successful registration.
                    return;
                }
            }
            // Reached when creation or login fails. The response may still hold a created user if
            // only the login failed.
            EventBus.getDefault().post(new WineAndNameHolder(profileReturnValueApiResponse, userName, password));
        } catch (IOException e) {
            // A null response tells listeners that the request did not complete.
            EventBus.getDefault().post(new WineAndNameHolder(null, userName, password));
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
