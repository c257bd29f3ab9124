/*
 * Finishes a magic-link sign-in. The background step saves the user profile, tracks the new user,
 * identifies them for analytics, stores their roles and records email as the sign-in method. Any
 * exception there posts an error dialog and yields false. On true, the main-thread step sets
 * first-run preferences and then either asks the user to change their password or opens home.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;
import retrofit2.Response;
import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.settings.SettingsBaseFragment;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.api.ApiClient;
import app.jobs.DownloadUserWineDataJob;
import app.util.AppUtils;
import app.vintage.UserUtils;

import java.util.List;

import soltator.web.app.R;

public class MagicLinkAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public static final int DEFAULT_FLAG = 0;

    public final MagicLinkActivity activity;
    /**
     * Whether doInBackground shows the activity's loading view before the first step.
     */
    public final boolean showLoader;

    public MagicLinkAsyncTask(MagicLinkActivity activity, boolean showLoader) {
        this.activity = activity;
        this.showLoader = showLoader;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        if (showLoader) MagicLinkActivity.showLoading(activity, activity.loadingView);
        boolean success = false;
        try {
            ApiClient.saveUserProfile(activity.user);

            UserUtils.trackNewUserWeeks(activity.user);

            EventTracker.identify(CoreApplication.getCurrentUserId());

            // A failed roles request is not treated as an error: the roles are simply left unsaved
            // and the task still reports success.
            Response rolesResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
            if (rolesResponse.isSuccessful()) {
                SettingsBaseFragment.saveUserRoles((List) rolesResponse.body());
            }

            CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile_modified", true).apply();
            Analytics.SignInMethod signInMethod = Analytics.SignInMethod.EMAIL;
            Analytics.trackSignInMethod(signInMethod);
            EventTracker.trackLogin(signInMethod);
            // Reached only if every step above completed without throwing.
            success = true;
        } catch (Exception e) {
            // Dialogs must be created on the main thread.
            activity.runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                builder.setTitle(R.string.oops_error);
                builder.setMessage(R.string.something_went_wrong_please_try_again_later);
                builder.setPositiveButton(android.R.string.ok, DialogDismissClickListener.instance);
                // Dismissing the error dialog, by OK or otherwise, is passed to
                // MagicLinkDismissListener2 along with this task.
                builder.setOnDismissListener(new MagicLinkDismissListener2(this));

                builder.show();
            });
        }
        return success;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        // Nothing happens here on false; the error dialog posted from doInBackground is the only
        // feedback.
        if (aBoolean) {
            AppUtils.putBooleanPreference(CoreApplication.instance, "profile_modified", true);
            AppUtils.putBooleanPreference(CoreApplication.instance, "fresh_intallation", false);
            if (activity.promptPasswordChange) {
                // The wine-data download job is queued only on this password-prompt path, before
                // the dialog appears.
                MainApplication.sessionManager.addJobInBackground(new DownloadUserWineDataJob());
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                builder.setTitle(activity.getString(R.string.magic_link_change_password_title, activity.user.first_name));
                builder.setMessage(R.string.magic_link_change_password_message);
                // The positive and negative buttons go to separate listeners, both bound to the
                // activity.
                builder.setPositiveButton(R.string.yes, new MagicLinkChangePasswordListener(activity));
                builder.setNegativeButton(R.string.magic_link_change_password_negative, new MagicLinkDialogClickListener(activity));
                builder.show();
            } else {
                UserUtils.openHome(activity);
                // Finishing after opening home removes the magic-link screen from the back stack.
                activity.supportFinishAfterTransition();
            }
        }
    }

}
