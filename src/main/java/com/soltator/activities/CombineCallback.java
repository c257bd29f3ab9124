/*
 * Handles the back end's reply to an account merge request started by
 * RegisterActivity.loginWithProvider. On success it fetches the current user and hands off to
 * UserFetchCallback, which finishes sign-in through the activity. Any network failure or HTTP
 * error falls back to onCombineFailed. The activity, merge flag and login type are kept so
 * UserFetchCallback can read them later.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.MainApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.base.common.network.rest.util.NetworkUtils;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Log in after credentials are merged in the back end
 */

public class CombineCallback implements Callback<Void> {

    public final RegisterActivity activity;
    public final boolean merged;
    public final RegisterBaseActivity.LoginType loginType;

    public CombineCallback(RegisterActivity activity, final boolean merge, RegisterBaseActivity.LoginType loginType) {
        this.activity = activity;
        this.merged = merge;
        this.loginType = loginType;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        //onFailure
        this.onCombineFailed();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        //onResponse
        if (response.isSuccessful()) {
            // The fetched user goes to UserFetchCallback, which also calls onCombineFailed if this
            // second call fails.
            Call<UserBackend> userCall = this.activity.getRestApi().getUser(null);
            userCall.enqueue(new UserFetchCallback(this));
        } else {
            //Show the error message from the back end
            ErrorResponse errorResponse = NetworkUtils.parseErrorResponse(response);
            // The toast only appears when a parsed error carries an error object; the failure path
            // runs either way.
            if (errorResponse != null && errorResponse.getError() != null) {
                MainApplication.showToast(errorResponse.getError().getMessage());
            }
            this.onCombineFailed();
        }
    }

    public final void onCombineFailed() {
        activity.dismissProgressDialog();
        activity.progressBar.setVisibility(View.GONE);

        // Facebook and email show the same message. For Google the error and recreate happen only
        // if no Google connection was made. Any other login type just hides the progress
        // indicators.
        if (this.loginType == RegisterBaseActivity.LoginType.FB) {
            activity.showError(activity.getString(R.string.combine_with_account_failed));
        } else if (this.loginType == RegisterBaseActivity.LoginType.EMAIL) {
            activity.showError(activity.getString(R.string.combine_with_account_failed));
        } else if (this.loginType == RegisterBaseActivity.LoginType.GOOGLE) {
            if (!activity.googleConnected) {
                activity.showError(activity.getString(R.string.google_plus_login_failed));
                activity.recreate();
            }
        }
    }
}
