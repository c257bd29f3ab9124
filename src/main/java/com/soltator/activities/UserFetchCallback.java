/*
 * Completes a successful account merge by taking the user fetched from the back end and finishing
 * sign-in on the activity held by CombineCallback. Any failure or empty body routes back to
 * onCombineFailed.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.vintage.OnboardingProgress;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UserFetchCallback implements Callback<UserBackend> {

    public final CombineCallback combineCallback;

    public UserFetchCallback(CombineCallback combineCallback) {
        this.combineCallback = combineCallback;
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable t) {
        combineCallback.onCombineFailed();
    }

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {

        if (response.isSuccessful() && response.body() != null) {
            combineCallback.activity.wasMerged = combineCallback.merged;
            combineCallback.activity.progressBar.setVisibility(View.GONE);
            // The merge flag is copied to the activity first because completeSignIn reads
            // wasMerged to decide whether to clear local tables; the 2 selects the Facebook
            // sign-up event.
            combineCallback.activity.completeSignIn(response.body(), 2);
            OnboardingProgress.enabled = false;
        } else {
            combineCallback.onCombineFailed();
        }
    }
}
