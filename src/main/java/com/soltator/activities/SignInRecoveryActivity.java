/*
 * Fills the email field from the "recovered_email" extra and shows the recovery message; the Next
 * button is handled by SignInRecoveryNextClickListener, with the progress view hidden until it is
 * needed.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.views.TextInputLayoutWithEditText;

import app.listeners.SignInRecoveryNextClickListener;
import soltator.web.app.R;

/**
 * Shown when the splash screen could not sign a registered user back in: the stored email
 * ("recovered_email") leads on to setting a new password.
 */
public class SignInRecoveryActivity extends BaseFragmentActivity {

    public static final String TAG = SignInRecoveryActivity.class.getSimpleName();

    public TextInputLayoutWithEditText emailLayout;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_recovery);
        emailLayout = (TextInputLayoutWithEditText) findViewById(R.id.email_layout);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);
        String email = getIntent().getStringExtra("recovered_email");
        // Either the edit text or the extra can be missing. In both cases the field is left empty
        // instead of failing.
        if (emailLayout.getEditText() != null && email != null) {
            emailLayout.getEditText().setText(email);
        }
        ((TextView) findViewById(R.id.recovery_message)).setText(R.string.sign_in_recovery_message);
        findViewById(R.id.next_button).setOnClickListener(new SignInRecoveryNextClickListener(this));
    }
}
