package com.soltator.activities;

import android.view.View;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.vintage.OnboardingProgress;

import w.a0_2;
import w.d_2;
import w.f;

/**
 * Completes sign-in after a merge, once the user profile has been fetched. A missing body counts
 * as a failure.
 */
public class UserFetchCallback implements f<UserBackend> {

    public final CombineCallback combineCallback;

    public UserFetchCallback(CombineCallback combineCallback) {
        this.combineCallback = combineCallback;
    }

    @Override
    public void k(d_2<UserBackend> call, Throwable t) {
        combineCallback.onCombineFailed();
    }

    @Override
    public void w(d_2<UserBackend> call, a0_2<UserBackend> response) {

        if (response.a() && response.b != null) {
            // wasMerged must be set before completeSignIn, which reads it to decide whether to
            // wipe the local data.
            combineCallback.activity.wasMerged = combineCallback.merged;
            combineCallback.activity.progressBar.setVisibility(View.GONE);
            // Login type 2 is passed whatever the provider was, so sign-up is always tracked as
            // Facebook here.
            combineCallback.activity.completeSignIn(response.b, 2);
            OnboardingProgress.enabled = false;
        } else {
            combineCallback.onCombineFailed();
        }
    }
}
