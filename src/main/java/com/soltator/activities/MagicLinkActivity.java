/*
 * Signs in with an emailed link, and onCreate picks one of three paths. A "token" query parameter
 * in the intent data is exchanged for OAuth tokens, which are stored and set as the bearer header.
 * The "me" user is then loaded and a MagicLinkAsyncTask is run. An "email" extra instead brings up
 * a confirmation dialog whose positive button leads to a send-link request. With neither, the
 * activity finishes. Failures hide the loading view and show an expired-link dialog, and the
 * linkSent, user and loading-view state decide in onDialogDismissed whether the screen closes.
 */
package com.soltator.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.MainApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.api.ApiClient;
import app.auth2.AuthHeaders;
import app.listeners.DismissDialogListener3;
import app.listeners.MagicLinkAsyncTask;
import app.listeners.MagicLinkDialogClickListener;
import app.listeners.MagicLinkDialogListener;
import app.listeners.MagicLinkDismissListener;
import app.listeners.MagicLinkDismissListener3;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Signs in with an emailed link. Opened from the link (the intent's data carries the token as
 * "token"), it trades the token for a session and loads the user; opened with an "email" extra,
 * it sends such a link to that address.
 */
public class MagicLinkActivity extends BaseFragmentActivity {

    public static final int INIT_MARKER = 0;
    public static int requestCode = 4711;

    public String email;
    public UserBackend user;
    public View loadingView;
    public boolean promptPasswordChange;
    /**
     * Set only from the answer to a send request; once true, onDialogDismissed keeps the activity
     * open.
     */
    public boolean linkSent;

    /**
     * Holds the activity for the dialogs it shows.
     */
    public static class DialogHost {
        public final MagicLinkActivity activity;

        public DialogHost(MagicLinkActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Static and posted through runOnUiThread so it can be called from off the main thread;
     * loadingView must already have been found.
     */
    public static void showLoading(final Activity activity, final View loadingView) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_link);
        loadingView = findViewById(R.id.loading);
        email = getIntent().getStringExtra("email");
        promptPasswordChange = getIntent().getBooleanExtra("prompt_password_change", false);
        Uri data = getIntent().getData();
        // getQueryParameter returns null when the parameter is absent, so a link without a token
        // falls through to the email check.
        String token = data != null ? data.getQueryParameter("token") : null;
        if (token != null) {
            signInWithToken(token);
        } else if (email != null) {
            // Nothing is sent until the user confirms; whichever button closes the dialog, its
            // dismiss listener gets a DialogHost wrapping this activity.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.magic_link_send_to, email))
                    .setPositiveButton(android.R.string.ok, new MagicLinkDialogListener(this, email, false))
                    .setNegativeButton(android.R.string.cancel, DismissDialogListener3.INSTANCE)
                    .setOnDismissListener(new MagicLinkDismissListener(new DialogHost(this)))
                    .show();
        } else {
            finish();
        }
    }

    public void signInWithToken(String token) {
        loadingView.setVisibility(View.VISIBLE);
        ApiClient client = ApiClient.getInstance();
        client.getApi().requestOAuthTokenMagicLink("magic_link", token, client.clientId, client.clientSecret)
                .enqueue(new Callback<OAuth>() {
                    @Override
                    public void onResponse(Call<OAuth> call, Response<OAuth> response) {
                        OAuth oAuth = response.body();
                        // An HTTP error status or an empty body is handled exactly like a network
                        // failure: the expired-link dialog.
                        if (!response.isSuccessful() || oAuth == null) {
                            showFailure();
                            return;
                        }
                        // The access token, refresh token and expiry are stored and the bearer
                        // header is in place before loadUser sends its request.
                        MainApplication.saveOauthToken(oAuth.getAccessToken());
                        MainApplication.saveRefreshToken(oAuth.getRefreshToken());
                        MainApplication.saveTokenExpiry(oAuth.getExpires());
                        AuthHeaders.headers.put("Authorization", "Bearer " + oAuth.getAccessToken());
                        loadUser();
                    }

                    @Override
                    public void onFailure(Call<OAuth> call, Throwable t) {
                        showFailure();
                    }
                });
    }

    public void loadUser() {
        getApiService().getUserInfo("me", false, false).enqueue(new Callback<UserBackend>() {
            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                // user is assigned even when the body is null, so a failed load leaves it null,
                // which onDialogDismissed counts as not signed in.
                user = response.body();
                if (user == null) {
                    showFailure();
                    return;
                }
                // The server's address replaces any "email" extra before the task runs.
                email = user.email;
                new MagicLinkAsyncTask(MagicLinkActivity.this, false).execute();
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                showFailure();
            }
        });
    }

    public void showFailure() {
        // The loading view is hidden first so it no longer counts as a request in flight when
        // onDialogDismissed checks it.
        resetState();
        new AlertDialog.Builder(this)
                .setMessage(R.string.magic_link_expired)
                .setPositiveButton(android.R.string.ok, new MagicLinkDialogClickListener(this))
                .setOnDismissListener(new MagicLinkDismissListener3(this))
                .show();
    }

    /**
     * Asks the server to email a sign-in link.
     */
    public void sendMagicLink(String email, boolean isNewUser, boolean showLoader) {
        // Kept so handleDialogClick can send to the same address again.
        this.email = email;
        if (showLoader) {
            showLoading(this, loadingView);
        }
        getApiService().requestLoginLink(email).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any HTTP response ends the wait; linkSent is true only for a successful status
                // and picks between the sent and error messages.
                resetState();
                linkSent = response.isSuccessful();
                showMessage(getString(linkSent ? R.string.magic_link_sent : R.string.oops_error));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                resetState();
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * Sends again with the loader shown; with no stored address it does nothing.
     */
    public void handleDialogClick() {
        if (email != null) {
            sendMagicLink(email, false, true);
        }
    }

    public void onDialogDismissed() {
        // Closes only when no link went out, no user was loaded and the loading view is not
        // showing; after a successful send linkSent is true, so the screen stays.
        if (!linkSent && user == null && loadingView.getVisibility() != View.VISIBLE) {
            supportFinishAfterTransition();
        }
    }

    /**
     * Posted to the UI thread so network callbacks can call it.
     */
    public void resetState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
