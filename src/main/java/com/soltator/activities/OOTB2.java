/*
 * Welcome screen that offers four entry buttons and also tries to sign in automatically from
 * credentials saved with the Google credentials API. On create it builds a GoogleCredentialManager
 * and restores its cached and pending credentials across recreation. It then either starts that
 * client or opens SignInActivity straight away, and onStart requests stored Google or Facebook
 * credentials unless a resolution is still in flight. Results come back through onActivityResult,
 * the Facebook and share callbacks, and EventBus events delivered on the main thread while the
 * activity is started. Each outcome either finishes profile setup or hides progress and deletes
 * the saved credential.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;

import adventure.jobs.AdventureSyncJob;
import app.analytics.Analytics;
import app.auth.flow.SocialLogin;
import d.v.callbacks.ShareCallback;
import d.v.callbacks.SuccessListener;
import app.jobs.events.NameHolder2;
import app.jobs.events.NameHolder3;
import app.jobs.events.OptionalText;
import app.jobs.events.TextHolder4;
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.market.actions.SignalTypeManager;
import app.vintage.CredentialResultCallback;
import app.vintage.GoogleCredentialManager;
import app.vintage.GoogleSignInHelper;
import app.vintage.UserUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

import retrofit2.Response;

public class OOTB2 extends BaseFragmentActivity implements View.OnClickListener, ShareCallback, GoogleCredentialManager.SignInCallback, SuccessListener {
    public static final String TAG = OOTB2.class.getSimpleName();
    /**
     * True while a credential resolution screen is expected to return. It is saved and restored
     * with the instance state so onStart does not send a second credential request during that
     * round trip, and it is cleared when request code 2 or 3 comes back.
     */
    public boolean isResolving = false;
    public GoogleCredentialManager credentialHelper;
    public View progressView;
    public View getStartedButton;
    public View haveAccountButton;
    public View seeHowItWorksButton;
    public View tryUsOutButton;

    /**
     * Keys are showcase page numbers, and onClick uses key -1 for the try-us-out entry, so its
     * analytics event is logged at most once per activity instance; the map is not written to the
     * saved instance state.
     */
    public HashMap<Integer, Boolean> productShowcaseShown = new HashMap<Integer, Boolean>();

    /**
     * One Facebook flow serves every call; its callbackManager must receive onActivityResult for
     * the Facebook result to reach onFacebookUserLoaded.
     */
    public final app.vintage.FacebookLoginFlow facebookLogin = new app.vintage.FacebookLoginFlow();

    /** Signs in with Facebook (a saved Facebook credential), as NewProfileActivity does. */
    public void loginWithFacebook(boolean forceReauth, boolean showProgress) {
        // Callbacks are registered on every call, before logIn starts the flow, so they are in
        // place when the result arrives.
        facebookLogin.registerCallbacks(this);
        facebookLogin.logIn(this, forceReauth, false);
    }

    public final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        // A cancelled Google sign-in stops the credential client before the failure message is
        // shown.
        this.credentialHelper.stopClient();
        showSnackbar(getResources().getString(R.string.google_plus_login_failed));
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onShare(String accessToken, String sharingText) {
        // Google login needs both the user id stored in preferences and the token passed in; when
        // no id is stored the call is dropped without any message.
        String gplusUserID = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");
        if (TextUtils.isEmpty(gplusUserID)) {
            return;
        }
        SocialLogin.loginWithGoogle(gplusUserID, accessToken);
    }

    @Override
    public void onFacebookUserLoaded(JSONObject user, boolean success) {
        // The location name is split on commas and the second field is stored as facebook_state,
        // so "Austin, Texas" stores " Texas" with its leading space; a name without a comma stores
        // nothing. Any exception while parsing is logged and does not stop the login step below.
        if (user != null) {
            Log.e(TAG, "user object" + user);
            JSONObject location = user.optJSONObject("location");
            if (location != null) {
                location.optString("name");
                String valLocation = location.optString("name");
                try {
                    if (!TextUtils.isEmpty(valLocation)) {

                        String[] localeArray = valLocation.split(",");
                        if (localeArray.length > 1) {
                            String country = localeArray[1];
                            if (country != null) {
                                Log.e(TAG, "the state is" + country);
                                CoreApplication.instance.getWineListPreferences().edit().putString("facebook_state", country).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception: ", e);
                }

            }

        }
        // On success, the backend login runs only when both the stored Facebook user id and the
        // current access token are non-empty; otherwise nothing more happens here. On failure, the
        // saved credential is removed from the credential store before the error is shown.
        if (success) {
            String fbUserID = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
            String token = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                token = AccessToken.getCurrentAccessToken().getToken();
            }
            if (!(TextUtils.isEmpty(fbUserID) || TextUtils.isEmpty(token))) {
                SocialLogin.loginWithFacebook(fbUserID, token);
            }
        } else {
            hideProgress();
            deleteSavedCredential();
            showSnackbar(getResources().getString(R.string.sharetofb_fb_login_failed));
        }
    }

    public final void deleteSavedCredential() {
        // Does nothing unless both the client object and a cached credential exist; the result of
        // the delete call is not observed.
        GoogleApiClient apiClient = this.credentialHelper.apiClient;
        if (apiClient != null && this.credentialHelper.cachedCredential != null) {
            Auth.CredentialsApi.delete(apiClient, this.credentialHelper.cachedCredential);
        }
    }

    /**
     * Marks the profile as modified, passes the launch intent's data URI to
     * UserUtils.startUpgradingWithUri and closes the welcome screen; the success events below call
     * it.
     */
    public void finishProfileSetup() {
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
        UserUtils.startUpgradingWithUri(this, getIntent().getData(), false);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every result goes first to the Google sign-in helper and to the Facebook callback
        // manager, so those flows can handle their own request codes before the branches below.
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, resultCode, intent);
        if (facebookLogin.callbackManager != null) {
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, intent);
        }

        // Request 8953 returns from ProductShowcaseActivity, which is launched by both showcase
        // buttons. An intent action of StartSignInActivity forwards the user to sign-in; any other
        // result is read as a Google sign-in result.
        if (requestCode == 8953 && resultCode == RESULT_OK) {
            if (intent != null && "StartSignInActivity".equals(intent.getAction())) {
                Intent signInActivityIntent = new Intent(this, SignInActivity.class);
                startActivityForResult(signInActivityIntent, 7658);
            } else {
                credentialHelper.handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent), this);
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 7658 && resultCode == RESULT_OK) {
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
            UserUtils.startUpgradingWithUri(this, getIntent().getData(), false);
            MainApplication.sessionManager.addJobInBackground(new AdventureSyncJob());
            SignalTypeManager.getInstance().loadSignalTypes();
            finish();
        } else if (requestCode == 2) {
            isResolving = false;
            if (resultCode == RESULT_OK) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("onCredentialRetrieved");
                try {
                    // A null intent makes this line throw NullPointerException; the catch below
                    // logs it and reports it to Crashlytics instead of crashing.
                    Credential credential = intent.getParcelableExtra(Credential.EXTRA_KEY);
                    credentialHelper.handleCredential(credential, this);
                } catch (RuntimeException e) {
                    Log.e(TAG, "RuntimeException: " + e);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } else if (requestCode == 3) {
            isResolving = false;
            if (resultCode == RESULT_OK) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Credential saved");
                Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            } else {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Credential save failed");
                Log.w(TAG, "Credential save failed");
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Every button except the have-account one logs its own analytics event before launching.
        // Get Started and have-account return through request codes 11 and 7658. Both showcase
        // buttons share 8953 and differ only by the try_us_out extra. Unknown view ids are
        // ignored.
        switch (view.getId()) {
            case R.id.getstarted_layout:
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WELCOME_GET_STARTED_BUTTON, new Serializable[0]);
                Intent intent = new Intent(this, CreateNewAccountActivity.class);
                intent.putExtra("with_animation", true);
                startActivityForResult(intent, 11);
                break;
            case R.id.txthaveaccount:
                Intent signInActivityIntent = new Intent(this, SignInActivity.class);
                startActivityForResult(signInActivityIntent, 7658);
                break;
            case R.id.seehowitwork:
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WELCOME_SEE_HOW_IT_WORKS_BUTTON, new Serializable[0]);
                Intent showcaseIntent = new Intent(OOTB2.this, ProductShowcaseActivity.class);
                startActivityForResult(showcaseIntent, 8953);
                break;
            case R.id.txtTryUsOut:
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WELCOME_TRY_US_OUT_BUTTON, new Serializable[0]);
                Intent tryUsOutIntent = new Intent(OOTB2.this, ProductShowcaseActivity.class);
                tryUsOutIntent.putExtra("try_us_out", true);
                Boolean shown = this.productShowcaseShown.get(-1);
                if (shown == null || !shown) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.PRODUCT_SHOWCASE_SCREEN_SHOW, new Serializable[]{"Page Number", -1});
                    this.productShowcaseShown.put(-1, true);
                }
                startActivityForResult(tryUsOutIntent, 8953);
                break;
            default:
                return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is built and assigned before the saved state below is restored into it, so
        // that restore must stay after this construction.
        GoogleCredentialManager googleSmartLockManager = new GoogleCredentialManager(getBaseContext());
        googleSmartLockManager.activity = this;
        credentialHelper = googleSmartLockManager;
        setContentView(R.layout.activity_ootb);
        // These layout flags let the content draw behind the status bar, which is made transparent
        // on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        progressView = findViewById(R.id.ootb_new_progress);
        getStartedButton = findViewById(R.id.getstarted_layout);
        seeHowItWorksButton = findViewById(R.id.seehowitwork);
        haveAccountButton = findViewById(R.id.txthaveaccount);
        tryUsOutButton = findViewById(R.id.txtTryUsOut);
        getStartedButton.setOnClickListener(this);
        haveAccountButton.setOnClickListener(this);
        seeHowItWorksButton.setOnClickListener(this);
        tryUsOutButton.setOnClickListener(this);
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WELCOME_SCREEN_SHOW, new Serializable[0]);
        // Restores the resolving flag and both credentials written by onSaveInstanceState, so
        // recreating the activity in the middle of the flow keeps them.
        if (savedInstanceState != null) {
            isResolving = savedInstanceState.getBoolean("is_resolving", false);
            GoogleCredentialManager credentialManager = credentialHelper;
            credentialManager.cachedCredential = (Credential) savedInstanceState.getParcelable("key_credential");
            credentialManager.pendingCredential = (Credential) savedInstanceState.getParcelable("key_credential_to_save");
        }
        Bundle extras = getIntent().getExtras();
        // A start_sign_in extra with any value, even false, skips client initialisation and opens
        // SignInActivity at once with the intent's data URI.
        if (extras == null || !extras.containsKey("start_sign_in")) {
            credentialHelper.initGoogleClient(null);
        } else {
            Intent signInActivityIntent = new Intent(this, SignInActivity.class);
            signInActivityIntent.setData(getIntent().getData());
            startActivityForResult(signInActivityIntent, 7658);
        }
    }

    /**
     * These handlers run on the main thread only while the activity is registered, between onStart
     * and onStop. Here the client is stopped only when the carried Retrofit response exists and
     * has code 403; a null response or any other code leaves it running. The saved credential is
     * deleted in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder3 messageEvent) {
        hideProgress();
        Response apiResponse = messageEvent.name;
        if (!(apiResponse == null || apiResponse.code() != 403)) {
            this.credentialHelper.stopClient();
        }
        deleteSavedCredential();

    }

    /**
     * Finishes profile setup and then also stops the credential client, which the TextPair and
     * OptionalText handlers do not do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder4 messageEvent) {
        finishProfileSetup();
        credentialHelper.stopClient();
    }

    /**
     * Handled the same way as WineNameHolder: progress is hidden and the saved credential is
     * deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder2 messageEvent) {
        hideProgress();
        deleteSavedCredential();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair messageEvent) {
        finishProfileSetup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineNameHolder messageEvent) {
        hideProgress();
        deleteSavedCredential();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalText messageEvent) {
        finishProfileSetup();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read back in onCreate.
        savedInstanceState.putBoolean("is_resolving", isResolving);
        savedInstanceState.putParcelable("key_credential", credentialHelper.cachedCredential);
        savedInstanceState.putParcelable("key_credential_to_save", credentialHelper.pendingCredential);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keep the two calls paired, so EventBus
        // never keeps a reference to a stopped activity.
        EventBus.getDefault().register(this);
        // The request is skipped while a resolution is pending or when the client has not been
        // built. It asks for password credentials plus the Google and Facebook account types, and
        // CredentialResultCallback receives the answer along with this activity.
        if (!this.isResolving) {
            GoogleCredentialManager credentialHelper = this.credentialHelper;
            GoogleApiClient apiClient = credentialHelper.apiClient;
            if (apiClient != null) {
                String[] accountTypes = {"https://accounts.google.com", "https://www.facebook.com"};
                Auth.CredentialsApi.request(apiClient, new CredentialRequest.Builder().setPasswordLoginSupported(true).setAccountTypes(accountTypes).build())
                        .setResultCallback(new CredentialResultCallback(credentialHelper, this));
            }
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
