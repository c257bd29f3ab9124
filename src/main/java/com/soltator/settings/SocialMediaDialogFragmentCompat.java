/*
 * Confirmation dialog behind each social-network row, chosen by the "key" argument:
 * facebook_user_id, twitter_user_name or googleplus_user_id. When that account is not stored,
 * onCreateDialog dismisses itself and asks the host to start the connect flow. Otherwise it is
 * titled as a disconnect prompt. The positive button sends a disconnect call to the API. A
 * successful response toasts, then clears that network's stored values and, for Facebook and
 * Twitter, its SDK session; a failed response or network error shows an error toast. The host
 * activity must implement MediaScanListener, which onAttach checks.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;
import com.soltator.jsonModels.SocialNetwork;

import com.twitter.sdk.android.core.TwitterCore;
import app.api.ApiClient;
import app.settings.MediaScanListener;

import soltator.web.app.R;


import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    public static String TAG = SocialMediaDialogFragmentCompat.class.getSimpleName();
    /**
     * The host activity, set in onAttach; all toasts and connect requests go through it.
     */
    public MediaScanListener listener;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes attach fail with a new
            // ClassCastException naming the context.
            listener = (MediaScanListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                                                 + " must implement ActionListener");
        }
    }
    
    /**
     * Left empty: all the work happens in onClick, so closing the dialog any other way changes
     * nothing.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
    
        // A key other than the three handled ones enqueues no request.
        final String key = (String) getArguments().get("key");
        
        // Only the positive button sends a disconnect; other buttons just close the dialog.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            Callback<Void> callback = new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // isSuccessful covers HTTP 2xx only; any other status goes to the error toast.
                    if (response.isSuccessful()) {
                        if ("facebook_user_id".equals(key)) {
                            // showErrorToast is used for the success message as well.
                            listener.showErrorToast(R.string.facebook_disconnected);
                            // Logs out of the Facebook SDK and removes every stored Facebook
                            // value, so the row shows the connect prompt again.
                            LoginManager.getInstance().logOut();
                            CoreApplication.instance.getWineListPreferences().edit()
                                                    .remove("facebook_user_name")
                                                    .remove("facebook_user_lastname")
                                                    .remove("facebook_user_id")
                                                    .remove("facebook_user_locale")
                                                    .remove("facebook_user_picture")
                                                    .remove("facebook_user_hometown")
                                                    .remove("facebook_email")
                                                    .remove("facebook_publish_permission_allowed")
                                                    .apply();
                        } else if ("twitter_user_name".equals(key)) {
                            listener.showErrorToast(R.string.twitter_disconnected);
                            // Removes the stored name, then clears the active Twitter session.
                            CoreApplication.instance.getWineListPreferences().edit().remove("twitter_user_name")
                                                    .apply();
    
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        } else if ("googleplus_user_id".equals(key)) {
                            listener.showErrorToast(R.string.googleplus_disconnected);

                            // Removes the stored Google response, id, username and access token.
                            CoreApplication.instance.getWineListPreferences()
                                    .edit()
                                    .remove("googleplus_response")
                                    .remove("googleplus_user_id")
                                    .remove("googleplus_user_username")
                                    .remove("gmail_access_token").apply();
                        }
                    } else {
                        showDisconnectError();
                    }
                    
                }
    
                // Picks the error message from the same key, so unknown keys show nothing.
                private void showDisconnectError() {
                    if ("facebook_user_id".equals(key)) {
                        listener.showErrorToast(R.string.error_disconnecting_facebook);
                    } else if ("twitter_user_name".equals(key)) {
                        listener.showErrorToast(R.string.error_disconnecting_twitter);
                    } else if ("googleplus_user_id".equals(key)) {
                        listener.showErrorToast(R.string.error_disconnecting_googeplus);
                    }
                }
    
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    showDisconnectError();
                }
    
            };

            // Maps the preference key to the SocialNetwork value sent to the API.
            if ("facebook_user_id".equals(key)) {
                ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(callback);
            } else if ("twitter_user_name".equals(key)) {
                ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(callback);
            } else if ("googleplus_user_id".equals(key)) {
                ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.google).enqueue(callback);
            }
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        String key = (String) getArguments().get("key");
        // Only a missing value (null) starts the connect flow; a stored empty string still shows
        // the disconnect title.
        if ("facebook_user_id".equals(key)) {
            if (CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", null) == null) {
                // Dismisses first, then hands off to the host's connect flow; the dialog is still
                // returned.
                dismiss();
                listener.connectSocialNetwork(SplashActivity.LoginProvider.FB);
            } else {
                dialog.setTitle(R.string.disconnect_from_facebook);
            }
        } else if ("twitter_user_name".equals(key)) {
            if (CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", null) == null) {
                dismiss();
                listener.connectSocialNetwork(SplashActivity.LoginProvider.TWITTER);
            } else {
                dialog.setTitle(R.string.disconnect_from_twitter);
            }
        } else if ("googleplus_user_id".equals(key)) {
            if (CoreApplication.instance.getWineListPreferences().getString("googleplus_user_id", null) == null) {
                dismiss();
                listener.connectSocialNetwork(SplashActivity.LoginProvider.GOOGLE);
            } else {
                dialog.setTitle(R.string.disconnect_from_googleplus);
            }
        }
        return dialog;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
