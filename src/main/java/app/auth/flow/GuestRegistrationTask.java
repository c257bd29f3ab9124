/*
 * Creates an unregistered account on the server, signs it in with its email and an empty password,
 * and sets its visibility to none. It then stores the profile, roles and local preference flags,
 * refreshes market settings, queues the wine-data and adventure sync jobs, loads signal types and
 * posts TextPair on the default EventBus. The requests must run in this order: the login needs the
 * created user's email, and the settings update needs its id. A failed create, login or settings
 * request posts WineNameHolder, and an IOException posts it with null.
 */
package app.auth.flow;

import com.soltator.jsonModels.UserRole;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsBaseFragment;

import adventure.jobs.AdventureSyncJob;
import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import app.auth2.OAuthRequests;
import app.jobs.DownloadUserWineDataJob;
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.market.actions.MarketSettingsManager;
import app.market.actions.SignalTypeManager;
import app.vintage.OnboardingProgress;
import app.vintage.UserUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Registers a guest user and logs it in.
 */
public final class GuestRegistrationTask implements Runnable {

    /**
     * Runs these steps in order: create the guest user, log in with its email and an empty
     * password, set visibility to none, then store the profile and queue the sync jobs. A failure
     * at any step posts WineNameHolder.
     */
    @Override
    public void run() {
        try {
            //register guest
            Response<UserBackend> responseUserBackend = ApiClient.getInstance().getApi().createUnregisteredUser(new HashMap<String, String>()).execute();

            if (responseUserBackend.isSuccessful()) {

                UserBackend userBackend = responseUserBackend.body();

                // fresh_install defaults to true, so the analytics user id is set here only when
                // that flag exists and is false; it is set again from the updated user on success.
                if (!CoreApplication.instance.getWineListPreferences().getBoolean("fresh_install", true)) {
                    EventTracker.setUserId(userBackend.getId());
                }
                //login user
                final String TEMP_GUEST_PASS = "";
                // On success this stores the guest's tokens and Authorization header, which the
                // following settings request runs under.
                Response<OAuth> guestLoginResponse = OAuthRequests.loginWithPassword(userBackend.email, TEMP_GUEST_PASS);
                if (guestLoginResponse.isSuccessful()) {

                    JsonObject  object = new JsonObject();
                    object.addProperty("visibility", "none");
                    // Set visibility as none for new User
                    Response<UserBackend> updatedUser = ApiClient.getInstance().getApi().updateUserSettings(userBackend.getId(), object).execute();
                    if (updatedUser.isSuccessful()) {
                        UserBackend user = updatedUser.body();
                        UserUtils.trackNewUserWeeks(user);
                        ApiClient.saveUserProfile(user);

                        Response<List<UserRole>> roleResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                        // A failed roles request does not stop the registration.
                        if (roleResponse.isSuccessful()) {
                            List<UserRole> roles = roleResponse.body();
                            SettingsBaseFragment.saveUserRoles(roles);
                        }
                        long userId = user.getId();
                        // This changes only the local object, after saveUserProfile has already
                        // been called with it.
                        user.setVisibility(UserVisibility.none);
                        // Each preference write is its own edit and apply, so the writes are
                        // committed separately rather than as one batch.
                        CoreApplication.instance.getWineListPreferences().edit().putLong("userId", userId).apply();
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", false).apply();
                        // Reset current user prefs
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("fresh_installation", true).apply();
                        // The key includes the user id, so the flag is kept per account; for user
                        // 42 the key is new_user_my_wines42.
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("new_user_my_wines" + userId, true).apply();
                        CoreApplication.instance.getWineListPreferences().edit().putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).apply();

                        MarketSettingsManager.refreshMarketSettings();


                        // Download the user wine data
                        MainApplication.sessionManager.addJob(new DownloadUserWineDataJob());
                        // Queued only after the profile and the userId preference have been
                        // written.
                        MainApplication.sessionManager.addJob(new AdventureSyncJob());
                        SignalTypeManager.getInstance().loadSignalTypes();

                        EventTracker.setUserId(user.getId());
                        EventTracker.setSignInMethod(Analytics.SignInMethod.UNREGISTERED);

                        // Unlike the email login, this success event carries no tokens.
                        EventBus.getDefault().post(new TextPair(null));
                        CoreApplication.instance.logEventWithArgs(AnalyticsCategory.REGISTRATION);
                        // Enable onboarding progress
                        OnboardingProgress.enabled = true;
                    } else {
                        EventBus.getDefault().post(new WineNameHolder(updatedUser));
                    }
                } else {
                    EventBus.getDefault().post(new WineNameHolder(responseUserBackend));
                }
            } else {
                EventBus.getDefault().post(new WineNameHolder(responseUserBackend));
            }
        } catch (IOException e) {
            // Any IOException from the create, login, settings or roles request ends here, with
            // null in place of a response.
            EventBus.getDefault().post(new WineNameHolder(null));
        }
    }
}
