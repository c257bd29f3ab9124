/*
 * Connects or disconnects the user's Twitter account. For a positive user id while online,
 * onCreate checks the stored twitter_user_name. If it is empty, TwitterAuthClient authorization
 * runs and the new session is then registered with the backend. If it is set, the disconnect
 * dialog is shown instead. A confirmed disconnect calls the backend and, on success, clears the
 * stored name and any active Twitter session. onActivityResult passes results back to the auth
 * client.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;

import org.json.JSONObject;

import soltator.web.app.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromCallbacks {

    public static final String TAG = ConnectToTwitterActivity.class.getSimpleName();

    /**
     * This is created only on the connect path and stays null otherwise, which onActivityResult
     * checks before forwarding.
     */
    public TwitterAuthClient twitterAuthClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // If either condition fails, the screen closes without showing anything.
        if (CoreApplication.getCurrentUserId() > 0 && CheckoutUtils.isOnline()) {
            String twitterUserName = CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", "");
            // An empty stored name leads to authorization, and a non-empty one leads to the
            // disconnect dialog.
            if (TextUtils.isEmpty(twitterUserName)) {
                twitterAuthClient = new TwitterAuthClient();
                twitterAuthClient.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                    @Override
                    public void failure(TwitterException exception) {
                        // A cancelled or failed authorization just closes the screen, and nothing
                        // is stored.
                        finish();
                    }

                    @Override
                    public void success(Result<TwitterSession> result) {
                        ShareToTwitterActivity.sTwitterShareOpen = false;

                        String twitterUserName = result.data.getUserName();
                        // The user name is saved before the backend call, so it stays stored
                        // whatever that call returns.
                        CoreApplication.instance.getWineListPreferences().edit().putString("twitter_user_name", twitterUserName).apply();

                        final Session<TwitterAuthToken> session = result.data;
                        final TwitterAuthToken token = session.getAuthToken();

                        // The backend gets the session id as a string and the credentials joined
                        // with a bar. For token abc and secret xyz, the value sent is abc|xyz.
                        ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()),
                                token.token + "|" + token.secret).enqueue(new Callback<Void>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                Log.e(TAG, "connectToSocialNetwork failure");
                                finish();
                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                response.isSuccessful();
                                if (!response.isSuccessful()) {

                                    // On an error reply, the parsed server message is shown when
                                    // present, or else the generic oops_error string. The screen
                                    // finishes in either case.
                                    Log.w(TAG, "message: " + response.raw().message());
                                    ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                                    showMessage(errorResponse != null && errorResponse.getError() != null
                                            ? errorResponse.getError().getMessage() : getString(R.string.oops_error));
                                }
                                finish();
                            }
                        });
                    }
                });
            } else {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                SignOutFromDialogFragment signOutDialog = new SignOutFromDialogFragment();
                Bundle args = new Bundle();
                // This screen passes arg_type 1, and the Facebook screen passes 0 to the same
                // dialog class.
                args.putInt("arg_type", 1);
                signOutDialog.setArguments(args);

                signOutDialog.show(ft, "signOutFromDialog");
            }
        } else {
            finish();
        }
    }

    @Override
    public void onFacebookUserLoaded(JSONObject response, boolean fromCache) {

    }

    @Override
    public void onDisconnectConfirmed(final SettingsBaseActivity.SocialNetworkType socialNetworkType) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.please_wait));
        pd.show();

        ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()){
                    // Removing the stored name means the next visit starts authorization again
                    // instead of offering a disconnect.
                    CoreApplication.instance.getWineListPreferences().edit().remove("twitter_user_name").apply();
                    // The active session is cleared only when one exists.
                    if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                        TwitterCore.getInstance().getSessionManager().clearActiveSession();
                    }
                    showMessage(getString(R.string.twitter_disconnected));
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

            // Error replies and transport failures share this handler, which dismisses the
            // progress dialog, shows the error and closes the screen.
            private void handleError() {
                pd.dismiss();
                showMessage(getString(R.string.error_disconnecting_twitter));
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the authorize call started in onCreate would not receive its
        // result, and its callback would not run.
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDisconnectCancelled(SettingsBaseActivity.SocialNetworkType socialNetworkType) {
        // Cancelling leaves the connection unchanged and closes the screen.
        finish();
    }
}
