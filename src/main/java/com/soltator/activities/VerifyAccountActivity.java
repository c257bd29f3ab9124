/*
 * Shows an email and password form for an existing account. On submit, it signs in on a worker
 * thread and then calls the API to merge the Google sign-in into that account. Until both fields
 * are filled, the Next action is disabled. The listeners attached in onCreate react to edits,
 * touches and the keyboard action. A failed or unreachable sign-in comes back through
 * showLoginForm, which restores the form with an error, while the merge result goes to
 * VerifyAccountCallback.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.soltator.restmanager.jsonModels.OAuth;

import java.io.IOException;

import app.auth2.OAuthRequests;
import app.listeners.SearchFieldTouchListener;
import app.listeners.VerifyAccountCallback;
import app.listeners.VerifyAccountEditorListener;
import app.listeners.VerifyAccountTextWatcher;
import app.listeners.VerifyAccountTouchListener;
import app.listeners.VerifyAccountWatcher;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Signs in to the account that already uses this email ("email"), to join it with the Google
 * sign-in ("Googleplustoken") that was started.
 */
public class VerifyAccountActivity extends BaseFragmentActivity {

    public EditText emailField;
    public EditText passwordField;
    public View clearEmailButton;
    public View clearPasswordButton;
    public View progressView;
    public View formView;
    public MenuItem nextMenuItem;

    /**
     * Shows the form again after a failed attempt.
     */
    public static void showLoginForm(final VerifyAccountActivity activity) {
        // Called from the worker thread, so the view changes are posted to the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressView.setVisibility(View.GONE);
                activity.formView.setVisibility(View.VISIBLE);
                activity.passwordField.setError(activity.getString(R.string.oops_error));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        clearEmailButton = findViewById(R.id.clear_email);
        clearPasswordButton = findViewById(R.id.clear_password);
        progressView = findViewById(R.id.progress);
        formView = findViewById(R.id.form);
        // The progress view and both clear buttons start hidden. The form is shown first.
        progressView.setVisibility(View.GONE);
        clearEmailButton.setVisibility(View.GONE);
        clearPasswordButton.setVisibility(View.GONE);
        // A missing extra leaves the field empty.
        emailField.setText(getIntent().getStringExtra("email"));
        emailField.addTextChangedListener(new VerifyAccountTextWatcher(this));
        passwordField.addTextChangedListener(new VerifyAccountWatcher(this));
        emailField.setOnTouchListener(new SearchFieldTouchListener(this));
        passwordField.setOnTouchListener(new VerifyAccountTouchListener(this));
        passwordField.setOnEditorActionListener(new VerifyAccountEditorListener(this));
        // Each clear button empties only its own field.
        clearEmailButton.setOnClickListener(v -> emailField.setText(""));
        clearPasswordButton.setOnClickListener(v -> passwordField.setText(""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        nextMenuItem = menu.add(Menu.NONE, R.id.action_next, Menu.NONE, R.string.next);
        nextMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The enabled state is based on raw lengths. An email of only spaces therefore enables
        // Next, but validateAndSubmit trims it to empty and returns without doing anything.
        nextMenuItem.setEnabled(emailField.length() > 0 && passwordField.length() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            validateAndSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Signs in with the form's email and password, then joins the Google sign-in to the account.
     */
    public void validateAndSubmit() {
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString();
        // Returns silently, leaving the form as it is, without any error message.
        if (email.isEmpty() || password.isEmpty()) {
            return;
        }
        // The form is hidden before the request and comes back only through showLoginForm.
        formView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The extra is read on the main thread, before the worker starts.
        final String googleToken = getIntent().getStringExtra("Googleplustoken");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call returns the response directly, so it blocks; that is why it runs
                    // on its own thread.
                    Response<OAuth> login = OAuthRequests.loginWithPassword(email, password);
                    // A rejected login or an empty body brings the form back, the same as a
                    // network error does.
                    if (!login.isSuccessful() || login.body() == null) {
                        showLoginForm(VerifyAccountActivity.this);
                        return;
                    }
                    // The Google token is used when it is present. Otherwise the access token from
                    // the password sign-in is sent. The merge call is enqueued, and its result is
                    // handled by VerifyAccountCallback.
                    String token = googleToken != null ? googleToken : login.body().getAccessToken();
                    getApi().mergeUser(token, 1).enqueue(new VerifyAccountCallback(VerifyAccountActivity.this));
                } catch (IOException e) {
                    showLoginForm(VerifyAccountActivity.this);
                }
            }
        }).start();
    }
}
