/*
 * Connects or disconnects the user's Facebook account, choosing one path in onCreate. With a
 * positive user id, a network connection and a stored facebook_user_id, it may offer the
 * disconnect dialog. With no stored id and no live SDK token, it starts FacebookLoginFlow. In
 * every other case it just closes. The dialog callbacks drive the backend disconnect request, and
 * a loaded Facebook user ends the login path with RESULT_OK.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;

import app.api.ApiClient;
import app.vintage.FacebookLoginFlow;
import app.checkout.util.CheckoutUtils;

import org.json.JSONObject;

import soltator.web.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectToFacebookActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromCallbacks {
    public static final String TAG = ConnectToFacebookActivity.class.getSimpleName();

    /** The Facebook login started by startStep; null until then. */
    public FacebookLoginFlow facebookLogin;

    /** Starts the Facebook login, registering its callbacks first as the flow requires. */
    public void startStep(boolean forceReauth, boolean facebookApiLoggedOut) {
        facebookLogin = new FacebookLoginFlow();
        facebookLogin.registerCallbacks(this);
        facebookLogin.logIn(this, forceReauth, facebookApiLoggedOut);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login callback only fires once the result reaches the flow's callback manager.
        if (facebookLogin != null && facebookLogin.callbackManager != null) {
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Clears the Facebook SDK session on this device. */
    public void logOutFromFacebook() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there is no positive current user id or no network connection, nothing is offered and
        // the screen closes at once.
        if (CoreApplication.getCurrentUserId() > 0 && CheckoutUtils.isOnline()) {
            String fbInUserId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");

            if (!TextUtils.isEmpty(fbInUserId)) {
                String userDisplayName = CoreApplication.instance.getWineListPreferences().getString("user_name", "");
                // The disconnect dialog appears when the stored user_name is empty or lacks the
                // fixed account-domain suffix. A name that ends in that suffix only closes the
                // screen.
                if (TextUtils.isEmpty(userDisplayName) || (!userDisplayName.endsWith("@app-users.example"))) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    // Any earlier dialog under the same tag is removed in this same transaction,
                    // so only one copy is ever shown.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    SignOutFromDialogFragment signOutDialog = new SignOutFromDialogFragment();
                    Bundle args = new Bundle();
                    // This screen passes arg_type 0, and the Twitter screen passes 1 to the same
                    // dialog class.
                    args.putInt("arg_type", 0);
                    signOutDialog.setArguments(args);

                    // show adds the dialog to this transaction and commits it, so the removal and
                    // the back-stack entry above take effect together.
                    signOutDialog.show(ft, "signOutFromDialog");
                } else {
                    finish();
                }
            } else {
                AccessToken t = AccessToken.getCurrentAccessToken();
                if (t != null && !TextUtils.isEmpty(t.getToken())) {
                    // user is already logged in
                    finish();
                } else {
                    // Both login flags are passed as true, because there is neither a stored id
                    // nor a usable token.
                    startStep(true, true);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDisconnectConfirmed(final SettingsBaseActivity.SocialNetworkType socialNetworkType) {
        // On every outcome (success, HTTP error or network failure) the progress dialog is
        // dismissed and the screen finishes.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.please_wait));
        pd.show();

        ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()){
                    // The local Facebook SDK session is cleared only after the backend disconnect
                    // succeeds.
                    logOutFromFacebook();
                    showMessage(getString(R.string.facebook_disconnected));
                    pd.dismiss();
                    finish();
                } else {
                    handleError();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                handleError();
            }

            // Non-2xx replies and transport failures share this handler, so both end the same way.
            private void handleError() {
                pd.dismiss();
                showMessage(getString(R.string.error_disconnecting_facebook));
                finish();
            }
        });
    }

    @Override
    public void onDisconnectCancelled(SettingsBaseActivity.SocialNetworkType socialNetworkType) {
        // Declining the dialog leaves the connection unchanged and closes the screen.
        finish();
    }

    @Override
    public void onFacebookUserLoaded(JSONObject response, boolean fromCache) {
        // This is the only place the screen reports RESULT_OK to its caller. It is reached once
        // the login flow has loaded the Facebook user.
        setResult(RESULT_OK);
        finish();
    }

}
