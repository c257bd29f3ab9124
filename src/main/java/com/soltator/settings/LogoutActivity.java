/*
 * Signs the user out and then returns to MainActivity. One path is an intent flag, which starts
 * LogoutTask at once and clears local data. The other is SignOutDialogFragment, which asks first
 * and passes on the user's clearLocalData choice. onLogoutStarted turns off Google auto sign-in,
 * and onLogoutFinished drops the Facebook session. finishIfBothSignedOut waits for both before
 * restarting MainActivity.
 */
package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.SignOutDialogFragment;

import app.vintage.LogoutTask;

import org.json.JSONObject;

public class LogoutActivity extends BaseFragmentActivity implements SignOutDialogFragment.SignOutCallbacks, LogoutTask.LogoutListener {

    public static final String TAG = LogoutActivity.class.getSimpleName();

    /**
     * This is set just before each LogoutTask starts, and onLogoutFinished logs the elapsed time.
     * For example, a start of 1000 and a finish of 1450 logs "time to logout: 450".
     */
    public long logoutStartMillis;

    public boolean googleSignedOut;
    public boolean backendSignedOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This path skips the confirmation dialog and always passes true for clearing local data.
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false)) {
            logoutStartMillis = System.currentTimeMillis();
            LogoutTask logoutTask = new LogoutTask(this, false, true);

            logoutTask.execute();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            SignOutDialogFragment signOutDialog = new SignOutDialogFragment();
            signOutDialog.show(ft, "signOutDialog");
        }
    }

    @Override
    public void onFacebookUserLoaded(JSONObject response, boolean fromCache) {

    }

    @Override
    public void onSignOutDismissed() {
        // Dismissing the dialog without confirming leaves the user signed in and closes the
        // screen.
        finish();
    }

    @Override
    public void onSignOutConfirmed(boolean clearLocalData) {
        logoutStartMillis = System.currentTimeMillis();
        LogoutTask logoutTask = new LogoutTask(this, false, clearLocalData);
        logoutTask.execute();
    }

    @Override
    public void onLogoutStarted() {
        GoogleApi<?> credentialsClient = com.google.android.gms.auth.api.credentials.Credentials.getClient(this);
        PendingResultUtil.toVoidTask(Auth.CredentialsApi.disableAutoSignIn(credentialsClient.asGoogleApiClient()));
        finishIfBothSignedOut(true, false);
    }

    @Override
    public void onLogoutFinished() {
        long logoutFinishedMillis = System.currentTimeMillis();
        FirebaseCrashlytics.getInstance().log("time to logout: " + (logoutFinishedMillis - logoutStartMillis));
        com.facebook.login.LoginManager.getInstance().logOut();
        finishIfBothSignedOut(false, true);
    }

    /**
     * The flags only ever change from false to true, so the two callbacks may arrive in either
     * order, and whichever comes second triggers the restart.
     */
    public final void finishIfBothSignedOut(boolean googleSignedOut, boolean backendSignedOut) {
        if (googleSignedOut) {
            this.googleSignedOut = googleSignedOut;
        }
        if (backendSignedOut) {
            this.backendSignedOut = backendSignedOut;
        }
        if (this.googleSignedOut && this.backendSignedOut) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("logout", true);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, which
            // then receives the logout extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

}
