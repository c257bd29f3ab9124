/*
 * Adds Facebook and Google sign-in to the shared welcome-back password screen. The Facebook path
 * starts in startLogin, which can show the inherited progress view, registers this activity as the
 * flow's callback and starts the login. onShare or onCancel then ends it, and onActivityResult
 * passes result intents on to the flow's callback manager. Event bus messages reach this activity
 * only between onStart and onStop: TextPair completes the sign-in and WineNameHolder shows the
 * generic error. Every successful path ends in finishSignedIn, which replaces this screen with
 * MainActivity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.listeners.WelcomebackClickListener;
import app.listeners.WelcomebackClickListener2;
import app.vintage.FacebookLoginFlow;
import d.v.callbacks.ShareCallback;
import soltator.web.app.R;

/**
 * The welcome-back screen with Facebook and Google sign-in beside the password.
 */
public class WelcomebackActivity extends WelcomebackBaseActivity implements ShareCallback {

    public View fbRegistrationLayout;
    public View googleRegistrationLayout;
    public final FacebookLoginFlow facebookLogin = new FacebookLoginFlow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fbRegistrationLayout = findViewById(R.id.fbRegistration_Layout);
        googleRegistrationLayout = findViewById(R.id.googleRegistration_Layout);
        fbRegistrationLayout.setOnClickListener(new WelcomebackClickListener(this));
        googleRegistrationLayout.setOnClickListener(new WelcomebackClickListener2(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Signs in with Facebook.
     */
    public void startLogin(boolean forceReauth, boolean showProgress) {
        if (showProgress) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Callbacks are registered before logIn so that the flow can report back to onShare or
        // onCancel on this activity.
        facebookLogin.registerCallbacks(this);
        facebookLogin.logIn(this, forceReauth, false);
    }

    @Override
    public void onShare(String name, String token) {
        // The name and token are not used here; success only hides the progress view and moves on
        // to the main screen.
        progressView.setVisibility(View.GONE);
        finishSignedIn();
    }

    @Override
    public void onCancel() {
        progressView.setVisibility(View.GONE);
        // Cancelling re-enables both sign-in rows so that the user can choose a way to sign in
        // again.
        fbRegistrationLayout.setEnabled(true);
        googleRegistrationLayout.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair tokens) {
        finishSignedIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineNameHolder failure) {
        showError(getString(R.string.oops_error));
    }

    public void finishSignedIn() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, and finish()
        // removes this screen, so Back does not return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow's callbackManager can be null, as this check shows; results that arrive then go
        // only to the superclass.
        if (facebookLogin.callbackManager != null) {
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
