package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.vintage.FacebookLoginFlow;
import soltator.web.app.R;

/**
 * The registration screen's shared part: the sign-up buttons, the progress while signing in
 * with Facebook or Google, and the question whether to combine the new sign-in with the
 * account already used on this device.
 */
public abstract class RegisterBaseActivity extends BaseFragmentActivity implements MergeAccountDialogFragment.MergeAccountListener {

    /**
     * How the user signs up; code is the number that completeSignIn takes.
     */
    public enum LoginType {
        EMAIL(1),
        FB(2),
        GOOGLE(3);

        public final int code;

        LoginType(int code) {
            this.code = code;
        }

        public static LoginType fromCode(int code) {
            for (LoginType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return EMAIL;
        }
    }

    public long userId;
    public String userEmail;
    public String userPassword;
    public String loginToken;
    public TextView alreadyAccountView;
    public View emailRegistrationButton;
    public View progressBar;
    public final FacebookLoginFlow facebookLogin = new FacebookLoginFlow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        alreadyAccountView = (TextView) findViewById(R.id.already_account);
        emailRegistrationButton = findViewById(R.id.email_registration);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        emailRegistrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RegisterBaseActivity.this, CreateNewAccountActivity.class), 1);
            }
        });
        alreadyAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterBaseActivity.this, SignInActivity.class));
            }
        });
    }

    /**
     * Combines the sign-in from the given provider with the current account (merge) or replaces
     * it.
     */
    public abstract void loginWithProvider(LoginType loginProvider, String token, boolean merge);

    public SoltatorGoRestInterface getRestApi() {
        return getApiService();
    }

    public void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
        showProgress(getString(R.string.myaccount_registering), true);
    }

    public void dismissProgressDialog() {
        progressBar.setVisibility(View.GONE);
        showProgress(null, false);
    }

    public void showError(String message) {
        showErrorMessage(message);
    }

    /**
     * Signs in with Facebook; the profile comes back through the share callback.
     */
    public void startFacebookRegistration(boolean forceReauth, boolean showProgress) {
        if (showProgress) {
            showProgressDialog();
        }
        facebookLogin.registerCallbacks(this);
        facebookLogin.logIn(this, forceReauth, false);
    }

    public void showMergeAccountDialog(final int loginTypeCode) {
        MergeAccountDialogFragment.newInstance(loginTypeCode).show(getSupportFragmentManager(), MergeAccountDialogFragment.TAG);
    }

    /*
     * The third argument of loginWithProvider goes to the API as its "discard" field (and a
     * sign-in with it set wipes the local tables): combining the device's wines with the account
     * sends it unset, discarding them sends it set.
     */
    @Override
    public void onCombineAccount(int code) {
        loginWithProvider(LoginType.fromCode(code), loginToken, false);
    }

    @Override
    public void onDiscardWines(int code) {
        loginWithProvider(LoginType.fromCode(code), loginToken, true);
    }

    public void showDefaultMergeAccountDialog() {
        showMergeAccountDialog(LoginType.EMAIL.code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLogin.callbackManager != null) {
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
