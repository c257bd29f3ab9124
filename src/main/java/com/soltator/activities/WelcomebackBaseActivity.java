/*
 * The shared sign-in screen for a returning user. onCreate fills the email field from the intent
 * and wires the password field's editor action and focus changes. attemptLogin checks both fields
 * and then starts an EmailLoginThread. The progress view stays up until showError, or a subclass,
 * hides it again.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import app.auth.flow.EmailLoginThread;
import app.listeners.ScrollToBottomRunnable2;
import app.listeners.WelcomebackEditorActionListener;
import soltator.web.app.R;

/**
 * Welcomes back a user who signed out: their email is filled in ("email"), the password signs
 * them in again.
 */
public abstract class WelcomebackBaseActivity extends BaseFragmentActivity {

    public ScrollView scrollView;
    public EditText emailInput;
    public EditText passwordInput;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomeback);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);
        emailInput.setText(getIntent().getStringExtra("email"));
        passwordInput.setOnEditorActionListener(new WelcomebackEditorActionListener(this));
        passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Only gaining focus matters: ScrollToBottomRunnable2 is posted to the scroll view
                // to run 300 ms later, and losing focus does nothing.
                scrollView.postDelayed(new ScrollToBottomRunnable2(this), 300);
            }
        });
    }

    public void attemptLogin() {
        // The email is trimmed but the password is taken exactly as typed, so spaces in a password
        // count. If either field is empty, no thread is started.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.error_field_required));
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        new EmailLoginThread(email, password).start();
    }

    public void showError(String message) {
        // The progress view is hidden first, so a failed attempt never leaves the spinner showing
        // over the error.
        progressView.setVisibility(View.GONE);
        showErrorMessage(message);
    }
}
