/*
 * Runs the sign-up screen that offers Facebook and Google registration on top of
 * RegisterBaseActivity. A button tap starts the provider flow. Results come back through the
 * ShareCallback and SuccessListener methods and through EventBus events received while the
 * activity is started; these store a login token, show a merge dialog or open a new profile. An
 * accepted merge goes through loginWithProvider and CombineCallback. completeSignIn then saves the
 * user, starts background sync, sets preferences, and either restarts to the main screen or closes
 * the purchase flow.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.ViewUtils;

import app.base.common.network.rest.util.NetworkUtils;
import adventure.jobs.AdventureSyncJob;
import app.analytics.Analytics;
import app.api.ApiClient;
import d.v.callbacks.ShareCallback;
import d.v.callbacks.SuccessListener;
import app.database.WineDatabaseHelper;
import app.jobs.DownloadUserWineDataJob;
import app.core.jobs.events.GoogleLoginFailedEvent;
import app.jobs.events.NameHolder2;
import app.jobs.events.OptionalText;
import app.jobs.events.TextHolder4;
import app.auth.flow.ExternalLoginTask;
import app.auth.flow.FacebookLoginThread;
import app.market.actions.MarketSettingsManager;
import app.market.actions.SignalTypeManager;
import app.analytics2.EventTracker;
import app.vintage.GoogleSignInHelper;
import app.vintage.UserUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class RegisterActivity extends RegisterBaseActivity implements View.OnClickListener, ShareCallback, SuccessListener {

    //Views
    public Button facebookButton;
    public Button googleButton;

    /**
     * Set by UserFetchCallback before completeSignIn, which clears all local tables when it is
     * true.
     */
    public boolean wasMerged;
    /**
     * Becomes true once a Google login token arrives; while false, Google failures show an error
     * and recreate the activity.
     */
    public boolean googleConnected;
    public final String logTag = RegisterActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The signed-in user id captured here is the id later passed to EventTracker.identify in
        // completeSignIn.
        userId = CoreApplication.getCurrentUserId();

        //Get views
        this.facebookButton = (Button) this.findViewById(R.id.fbRegistration_Layout);
        this.googleButton = (Button) this.findViewById(R.id.googleRegistration_Layout);

        //Set OnClickcListeners
        this.facebookButton.setOnClickListener(this);
        this.googleButton.setOnClickListener(this);

        String parent = getIntent().getStringExtra("from");
        // Analytics only run when a caller named itself in the from extra; an unrecognised caller
        // is logged with an empty parent name.
        if (!TextUtils.isEmpty(parent)) {
            String parentScreen = "";
            if (parent.equals(TopListsFragment.class.getSimpleName())) {
                parentScreen = "Top Lists";
            } else if (parent.equals(UserProfileActivity.class.getSimpleName())) {
                parentScreen = "Profile";
            }
            CoreApplication.instance.logEventWithPayload(Analytics.Event.REGISTER_SCREEN_SHOW, new Serializable[]{"parent", parentScreen, "Event occurences", EventTracker.incrementEventCount(Analytics.Event.REGISTER_SCREEN_SHOW)});
        }

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setButtonsEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Google sign-in helper finish the flow it started in
        // onClick.
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // The back event is logged only when the screen was opened from the purchase flow.
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_SIGN_UP_BACK, new Serializable[0]);
        }

        supportFinishAfterTransition();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // getIntent still returns the intent that launched the activity, since setIntent is not
        // called here. So the purchase-flow flag comes from the first launch, not from the new
        // intent.
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {

            String fbUserId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
            String googlePlusUserId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");

            // A stored Facebook id takes precedence over a Google one; with neither stored, the
            // sign-up is reported as email.
            if (!TextUtils.isEmpty(fbUserId)) {

                CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_SIGN_UP_COMPLETE, new Serializable[]{"Signup method", Analytics.SignInMethod.FACEBOOK});

            } else if (!TextUtils.isEmpty(googlePlusUserId)) {

                CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_SIGN_UP_COMPLETE, new Serializable[]{"Signup method", Analytics.SignInMethod.GOOGLE});

            } else {

                CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_SIGN_UP_COMPLETE, new Serializable[]{"Signup method", Analytics.SignInMethod.EMAIL});
            }
        }

        // completeSignIn sends an intent with this flag at the end of a purchase-flow sign-in, so
        // the activity returns RESULT_OK and closes.
        if (intent.getBooleanExtra("arg_close", false)) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;

            default:
                break;
        }

        // Every item is reported as handled, so nothing reaches the base class.
        return true;
    }

    @Override
	public void onClick(View v) {

        //Ignore if loading
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        switch (v.getId()) {

            // Facebook connected
            case R.id.fbRegistration_Layout:

            	// The buttons stay disabled until onResume or a failed Facebook response enables
            	// them again.
            	this.setButtonsEnabled(false);
                this.getApplicationContext();
                if (NetworkUtils.isOnline()) {
                	
                    //Get the Fb name and pic and login to the backend
                    this.startFacebookRegistration(false, true);
                } else {
                    this.alreadyAccountView.setText(getString(R.string.try_again_when_you_are_online));
                    this.showError(getString(R.string.internet_not_available));
                }
            	
            break;

            // Google plus connected
        	case R.id.googleRegistration_Layout:
            	
                if (NetworkUtils.isOnline()) {
                    // Unlike the Facebook branch, this one leaves the buttons enabled.
                    GoogleSignInHelper.getInstance().signInWithGoogle(this, this);
                } else {
                    this.showError(getString(R.string.internet_not_available));
                }
                
        	break;

            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        // A cancel after a Google token has arrived is ignored; before that, the screen shows the
        // failure and rebuilds itself.
        if (!this.googleConnected) {
            this.showError(this.getString(R.string.google_plus_login_failed));
            this.recreate();
        }
    }

    @Override
    public void onShare(String name, String token) {
        String userId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
        MainApplication.getOauthToken();
        showProgressDialog();
        // The external login runs on a new thread with the given name and the Google user id read
        // from preferences, not a value passed in.
        new Thread(new ExternalLoginTask(userId, name)).start();
    }

    @Override
    public void onJsonResponse(JSONObject object, boolean isOk) {

        // Both a success flag and a live connection are needed; any other case just re-enables the
        // buttons.
        if (isOk && NetworkUtils.isOnline()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if ((accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) == true) {
                if (object != null) {
                    // The Facebook id from the response goes into userPassword and the access
                    // token into userEmail. Without a response object, both come from the current
                    // token and the saved facebook_user_id preference.
                    userPassword = object.optString("id");
                    userEmail = accessToken.getToken();
                } else {
                    userEmail = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
                    userPassword = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", null);
                }

                // Nothing starts if either value is missing, and the buttons are left as they
                // were.
                if (userPassword != null && userEmail != null) {
                    showProgressDialog();
                    new FacebookLoginThread(userPassword, userEmail).start();
                }
            } else {
                this.setButtonsEnabled(true);
            }
        } else {
            this.setButtonsEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginFailedEvent event) {
        dismissProgressDialog();
        // A 403 from the back end opens a new Google profile instead of showing an error.
        if (event.response != null && event.response.code() == 403) {
            UserUtils.startNewProfile(this, SplashActivity.LoginProvider.GOOGLE, true);
        } else if (!this.googleConnected) {
            this.showError(this.getString(R.string.google_plus_login_failed));
            this.recreate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder4 event) {
        dismissProgressDialog();
        // The received token is stored before the default merge dialog is shown.
        this.loginToken = event.text;
        this.showDefaultMergeAccountDialog();
    }

    //Facebook login failed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder2 event) {
        dismissProgressDialog();
        // A 403 opens a new Facebook profile; any other failure only re-enables the buttons.
        if(event.name != null && event.name.code() == 403) {
            UserUtils.startNewProfile(this, SplashActivity.LoginProvider.FB, true);
        } else {
            setButtonsEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalText event) {
        dismissProgressDialog();
        this.loginToken = event.text;
        this.googleConnected = true;

        User u = MainApplication.getCurrentUser();

        String facebookEmail = CoreApplication.instance.getWineListPreferences().getString("facebook_email", "");
        // Saving the Facebook credential needs both a stored Facebook email and a current user
        // with a non-empty alias. onSuccess and onRetry both lead on to requestFacebookOAuth;
        // otherwise it is called directly.
        if(!facebookEmail.isEmpty() &&  u != null && !u.getAlias().isEmpty()) {
            GoogleSignInHelper.getInstance().saveFacebookCredential(this, u.getAlias(), facebookEmail, this);
        } else {
            this.requestFacebookOAuth();
        }
    }


    /**
     * Request external OAuth token for the given platform.
     */
    public final void requestFacebookOAuth() {

        // Without a current Facebook access token, this behaves like a failed request. It uses
        // userPassword, which holds the Facebook id.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            RegisterActivity.this.showMergeAccountDialog(2);
            return;
        }
        // The request exchanges the current Facebook token for an OAuth token, with userPassword
        // as the Facebook id, using the app's client credentials.
        Call<OAuth> oauthRequest = getRestApi().requestOAuthTokenExternal("external", SocialNetwork.facebook, accessToken.getToken(), this.userPassword, ApiClient.getInstance().clientId, ApiClient.getInstance().clientSecret);
        oauthRequest.enqueue(new Callback<OAuth>() {

            @Override
            public void onFailure(Call<OAuth> call, Throwable t) {
                // onFailure
                Log.e(RegisterActivity.this.logTag, "onFailure");
                RegisterActivity.this.showMergeAccountDialog(2);
            }

            // A successful reply and a network failure both lead to merge dialog 2; only an HTTP
            // error response opens a new Facebook profile.
            @Override
            public void onResponse(Call<OAuth> call, Response<OAuth> response) {
                // onResponse
                if (response.isSuccessful()) {
                    // 200: Valid response
                    RegisterActivity.this.showMergeAccountDialog(2);
                } else {
                    // Error response
                    UserUtils.startNewProfile(RegisterActivity.this, SplashActivity.LoginProvider.FB, false);
                }
            }
        });
    }

    @Override
    public void loginWithProvider(final LoginType loginProvider, String token, final boolean merge) {

        // The merge flag is sent as 1 or 0. CombineCallback keeps the flag and login type for the
        // follow-up user fetch and for choosing the failure message.
        Call<Void> merging = getRestApi().mergeUser(token, merge ? 1 : 0);
        merging.enqueue(new CombineCallback(this, merge, loginProvider));
    }

    public void completeSignIn(final UserBackend backendUser, int loginType) {

        //Delete all data on disk
        if (this.wasMerged) {
            // Clearing happens before the fetched profile is saved below.
            WineDatabaseHelper.clearAllTables();
        }

        // Save the user profile
        if (backendUser != null) {
            ApiClient.saveUserProfile(backendUser);
            UserUtils.trackNewUserWeeks(backendUser);
        }

        // Identification only happens once a positive current user id exists.
        if (CoreApplication.getCurrentUserId() > 0) {
            EventTracker.identify(this.userId);
        }

        // loginType 1, 2 and 3 map to email, Facebook and Google sign-up events; other values
        // track nothing.
        if (loginType == 1) {
            EventTracker.trackSignUp(Analytics.SignInMethod.EMAIL);
        } else if (loginType == 2) {
            EventTracker.trackSignUp(Analytics.SignInMethod.FACEBOOK);
        } else if (loginType == 3) {
            EventTracker.trackSignUp(Analytics.SignInMethod.GOOGLE);
        }

        // After the profile is saved, market settings, user wine data, adventure sync and signal
        // types are refreshed; the two jobs run in the background.
        MarketSettingsManager.refreshMarketSettings();

        MainApplication.sessionManager.addJobInBackground(new DownloadUserWineDataJob());
        MainApplication.sessionManager.addJobInBackground(new AdventureSyncJob());
        SignalTypeManager.getInstance().loadSignalTypes();

        // Mark the profile as modified
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();

        // Mark fresh installation condition off
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("fresh_intallation", false).apply();

        // RESULT_OK is set before either exit, so the caller sees success when this screen
        // finishes.
        setResult(RESULT_OK);

        // Outside the purchase flow the app restarts at the main screen. Inside it, onNewIntent
        // handles the relaunch through arg_close.
        if (!getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            UserUtils.restartToMain(this, true, false, true);
        } else {
            // Relaunch this activity with a close flag to leave the purchase flow
            Intent cIntent = new Intent(this, RegisterActivity.class);
            cIntent.putExtra("arg_close", true);
            startActivity(cIntent);
        }

        supportFinishAfterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * The email button and the already-have-account link from the base class change together with
     * the two provider buttons.
     */
    public void setButtonsEnabled(final boolean enabled) {
        this.emailRegistrationButton.setEnabled(enabled);
        this.alreadyAccountView.setEnabled(enabled);
        this.facebookButton.setEnabled(enabled);
        this.googleButton.setEnabled(enabled);
    }

    @Override
    public void onRetry() {
        // Retrying and succeeding both go on to the Facebook OAuth request.
        this.requestFacebookOAuth();
    }

    @Override
    public void onSuccess() {
        this.requestFacebookOAuth();
    }
}
