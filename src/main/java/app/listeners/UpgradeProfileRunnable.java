/*
 * Performs a partial logout, synchronously refetches the current user, saves it and records
 * whether the profile was modified, then returns to the UI thread to continue sign-in.
 */
package app.listeners;

import retrofit2.Response;
import app.api.ApiClient;
import app.vintage.LogoutTask;

import com.soltator.CoreApplication;
import com.soltator.activities.UpgradingActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

public final class UpgradeProfileRunnable implements Runnable {
    public final UpgradingActivity activity;

    public UpgradeProfileRunnable(UpgradingActivity upgradingActivity) {
        this.activity = upgradingActivity;
    }

    @Override
    public final void run() {
        UpgradingActivity activity = this.activity;
        LogoutTask.logout2(false, true, false, true);
        try {
            // execute() is a blocking network call, which Android does not allow on the main
            // thread, so this runnable must run on a worker thread.
            Response response = ApiClient.getInstance().getApi().getUser(null).execute();
            // Null or unsuccessful responses are skipped silently, leaving the stored user and the
            // profile_modified flag untouched.
            if (response != null && response.isSuccessful()) {
                ApiClient.saveUser((UserBackend) response.body());
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", ApiClient.isProfileModified()).apply();
            }
        } catch (IOException e) {
            // Sign-in continues even when the profile refresh fails
        }
        // Reached after a successful, unsuccessful or IOException-failed fetch alike, so sign-in
        // continues in each of those cases.
        activity.runOnUiThread(() -> activity.continueSignIn());
    }
}
