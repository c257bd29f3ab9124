/*
 * Checks the email and password form locally, then sends the sign-in to LoginUtils in the
 * background and waits for the answer on the event bus. signIn fills the pending fields, disables
 * the menu action and shows the progress view. One of the two main-thread subscribers then either
 * closes the screen with RESULT_OK or restores the form and offers a retry dialog. Events are only
 * received between onStart and onStop, so an answer that arrives while the screen is stopped does
 * not reach this activity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.auth.flow.LoginUtils;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.listeners.CreateAccountClickListener2;
import app.listeners.DismissDialogClickListener;
import app.listeners.SignInClickListener2;
import app.listeners.SignInEditorActionListener;
import app.util.AppUtils;
import soltator.web.app.R;

/**
 * Signs in with email and password; a failed sign-in offers to try again.
 */
public class SignInBaseActivity extends BaseFragmentActivity {

    public static final String TAG = SignInBaseActivity.class.getSimpleName();

    public TextInputLayout emailLayout;
    public EditText emailInput;
    public EditText passwordInput;
    public TextView errorView;
    public View helpView;
    public View progressView;
    public MenuItem signInMenuItem;
    public String pendingEmail;
    public String pendingPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // The error, help and progress views start hidden and are shown only by the sign-in steps
        // below.
        emailLayout = (TextInputLayout) findViewById(R.id.email_layout);
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);
        errorView = (TextView) findViewById(R.id.error_text);
        helpView = findViewById(R.id.help);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        helpView.setVisibility(View.GONE);
        // The keyboard action on the password field is routed through a listener that holds this
        // activity, so the form can also be submitted from the keyboard.
        passwordInput.setOnEditorActionListener(new SignInEditorActionListener(this));
        findViewById(R.id.create_account).setOnClickListener(new CreateAccountClickListener2(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the two @Subscribe handlers
        // below only run while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is kept so signIn can disable it while a request is running. It stays null
        // until the menu is built, which is why every use checks for null.
        signInMenuItem = menu.add(Menu.NONE, R.id.action_sign_in, Menu.NONE, R.string.sign_in);
        signInMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sign_in) {
            signIn();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen without setting a result.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isOnline() {
        return AppUtils.isOnline();
    }

    public void signIn() {
        // Only the email is trimmed. A password of spaces counts as filled in, while an email of
        // only spaces ends up empty and fails the check below.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // The required-field check runs before the connectivity check. With an empty field and no
        // network, the user sees the field error and not the offline message.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            errorView.setText(R.string.error_field_required);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        if (!isOnline()) {
            errorView.setText(R.string.unable_to_login_try_again_when_you_are_online);
            errorView.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            return;
        }
        // Clears any error from an earlier attempt before a new request goes out.
        errorView.setVisibility(View.GONE);
        pendingEmail = email;
        pendingPassword = password;
        // Disabling the item keeps a second request from being started while one is running. The
        // failure handler and onCancel enable it again, and on success the screen closes.
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(false);
        }
        progressView.setVisibility(View.VISIBLE);
        // The answer arrives as an event: the handlers below treat a TextPair as success and a
        // WineNameHolder as failure.
        LoginUtils.loginInBackground(email, password);
    }

    public void retrySignIn() {
        // Reads the form fields again rather than the pending values, so any edits made in the
        // meantime are used.
        signIn();
    }

    public void finishWithResult() {
        Intent result = new Intent();
        // The data URI that opened this screen is passed back in the result, so the caller can go
        // on to the target it was heading for.
        result.setData(getIntent().getData());
        setResult(RESULT_OK, result);
        supportFinishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair tokens) {
        progressView.setVisibility(View.GONE);
        onSignInComplete();
    }

    /**
     * The email sign-in went through; the screen closes with the result.
     */
    public void onSignInComplete() {
        finishWithResult();
    }

    /**
     * A Facebook or Google sign-in was cancelled: the form can be used again.
     */
    public void onCancel() {
        progressView.setVisibility(View.GONE);
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineNameHolder failure) {
        progressView.setVisibility(View.GONE);
        if (signInMenuItem != null) {
            signInMenuItem.setEnabled(true);
        }
        new AlertDialog.Builder(this)
                .setMessage(LoginUtils.getLoginErrorMessage(CheckoutUtils.parseErrorResponse(failure.wineName)))
                .setPositiveButton(R.string.retry, new SignInClickListener2(this))
                .setNegativeButton(R.string.cancel, DismissDialogClickListener.INSTANCE)
                .show();
    }
}
