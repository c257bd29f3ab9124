/*
 * Offers sign-in choices before registering: an email option, a Skip menu item that starts guest
 * registration on a background thread, and Facebook and Google results delivered through the
 * ShareCallback methods. Outcomes arrive as EventBus events, handled on the main thread only while
 * the activity is started. TextPair opens the main screen, OptionalText starts the upgrade flow, a
 * login error may start a new Facebook profile, and WineNameHolder restores the UI with a
 * connectivity message. Back and Up both log an analytics event and close with a slide animation.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import app.analytics.Analytics;
import app.auth.flow.GuestRegistrationTask;
import app.auth.flow.SocialLogin;
import d.v.callbacks.ShareCallback;
import app.jobs.events.LoginErrorEvent;
import app.jobs.events.OptionalText;
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.listeners.WhyNotRegisterClickListener2;
import app.listeners.ScrollToBottomRunnable;
import app.listeners.WhyNotRegisterScrollRunnable;
import app.analytics2.EventTracker;
import app.vintage.UserUtils;
import core.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

import soltator.web.app.R;

@SuppressLint("Registered")
public class WhyNotRegisterBaseActivity extends BaseFragmentActivity implements ShareCallback {

    public static final String LOG_TAG = WhyNotRegisterBaseActivity.class.getSimpleName();
    public View emailRegistrationLayout;
    public TextView alreadyAccountText;
    public MenuItem skipMenuItem;
    public ProgressBar progressBar;
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trackScreenView("Android - Why Not Register");
        setContentView(R.layout.why_not_register_screen);


        alreadyAccountText = (TextView) findViewById(R.id.already_account);
        // The hint text stays hidden until an offline or error state needs it.
        alreadyAccountText.setVisibility(View.GONE);

        emailRegistrationLayout = findViewById(R.id.emailRegistration_Layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        scrollView = (ScrollView) findViewById(soltator.web.app.R.id.scrollView);

        emailRegistrationLayout.setOnClickListener(new WhyNotRegisterClickListener2(this));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.why_not_register, menu);
        // Kept so the Skip item can be disabled while guest registration runs and enabled again
        // when it ends.
        skipMenuItem = menu.findItem(R.id.action_skip);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the event handlers below run
        // only while the activity is started; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Ends a pending skip: hides the spinner, enables Skip again and shows the hint in the
     * interactive colour, with text chosen by whether the device is online at this moment, then
     * scrolls so the message is in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineNameHolder event) {
        progressBar.setVisibility(View.GONE);
        skipMenuItem.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        alreadyAccountText.setTextColor(getResources().getColor(R.color.interactive_text));
        alreadyAccountText.setVisibility(View.VISIBLE);
        if (Utils.isOnline()) {
            alreadyAccountText.setText(getString(R.string.networkconnectivity_title));
        } else {
            alreadyAccountText.setText(getString(R.string.try_again_when_you_are_online));
        }
        scrollView.post(new ScrollToBottomRunnable(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_skip) {
            try {
                // Analytics failures are only logged, so they never stop the skip.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WHY_NOT_REGISTER_BUTTON_SKIP);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception : ", e);
            }

            // Disabled before the connectivity check so a second tap cannot start another
            // registration; the offline branch enables it again at once.
            skipMenuItem.setEnabled(false);

            if (Utils.isOnline()) {
                progressBar.setVisibility(View.VISIBLE);

                GuestRegistrationTask loginTask = new GuestRegistrationTask();
                // Runs off the main thread and nothing here waits on it; the spinner stays up
                // until an event handler hides it.
                new Thread(loginTask).start();
            } else {
                skipMenuItem.setEnabled(true);
                showOfflineMessage();
            }
            return true;
        } else if (id == android.R.id.home) {
            // Up and Back share goBack, so both log the back event.
            goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        try {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WHY_NOT_REGISTER_BUTTON_BACK);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception : ", e);
        }
        // overridePendingTransition is called right after finish so the slide-out animation
        // replaces the default exit.
        WhyNotRegisterBaseActivity.this.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair textPair) {
        navigateForCode(7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginErrorEvent loginData) {
        Response<?> response = loginData.response;
        // An HTTP 409 (conflict) from the login call leads to creating a new profile with the
        // Facebook provider; any other code, or no response at all, hides the spinner and shows
        // the no-account error.
        if (response != null && response.code() == 409) {
            UserUtils.startNewProfile(this, SplashActivity.LoginProvider.FB, false);
        } else {
            progressBar.setVisibility(View.GONE);

            showErrorMessage(getString(R.string.no_account_is_connected_to_your_facebook_profile_try_signing_in_with_your_mail));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalText optionalText) {
        navigateForCode(2);
    }

    @Override
    public void onFacebookLoginResult(JSONObject gplus, boolean success) {
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is shown first and hidden again on failure; a successful result while
        // offline is treated as a failure.
        if (success && Utils.isOnline()) {
            String googlePlusUserId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");

            // The token argument is null when there is no current Facebook access token.
            SocialLogin.loginWithFacebook(googlePlusUserId, AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null);
        } else {
            progressBar.setVisibility(View.GONE);

            showErrorMessage(getString(R.string.no_account_is_connected_to_your_facebook_profile_try_signing_in_with_your_mail));
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShare(String identity, String identityName) {

        String googlePlusUserId = CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", "");

        // Google sign-in uses the stored id together with the identity handed to this callback.
        SocialLogin.loginWithGoogle(googlePlusUserId, identity);
    }

    /**
     * Codes 2 and 3 both start the upgrade flow, and 7 opens the main screen and closes this one;
     * any other code does nothing.
     */
    public void navigateForCode(int code) {
        if (code == 2) {
            UserUtils.startUpgrading(this);
        } else if (code == 3) {
            UserUtils.startUpgrading(this);
        } else if (code == 7) {
            Intent wineListActivity = new Intent(WhyNotRegisterBaseActivity.this, MainActivity.class);
            wineListActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wineListActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            wineListActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            WhyNotRegisterBaseActivity.this.startActivity(wineListActivity);
            // RESULT_OK tells the caller that this screen completed.
            WhyNotRegisterBaseActivity.this.setResult(RESULT_OK);
            WhyNotRegisterBaseActivity.this.finish();
        }
    }

    public void showOfflineMessage() {
        progressBar.setVisibility(View.GONE);
        alreadyAccountText.setTextColor(getResources().getColor(R.color.interactive_text));
        alreadyAccountText.setVisibility(View.VISIBLE);
        alreadyAccountText.setText(getString(R.string.try_again_when_you_are_online));
        // Posted so the scroll runs after layout and the newly shown message is reachable.
        scrollView.post(new WhyNotRegisterScrollRunnable(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled: the OK result is passed on to this
        // activity's caller and the screen closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
