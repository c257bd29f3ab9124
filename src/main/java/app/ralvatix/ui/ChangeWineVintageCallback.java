/*
 * Handles the reply to a user-vintage request made from the change-wine confirmation screen. Any
 * reply first closes the progress indicator. A successful body is saved for the current user, and
 * the activity's copy is then reloaded from the local database by its local id and redrawn. An
 * error response or a network failure closes the screen instead.
 */
package app.ralvatix.ui;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;

import app.database.WineDatabaseHelper;
import app.vintage.UserVintageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeWineVintageCallback implements Callback<UserVintageBackend> {
    public final ChangeWineConfirmationActivity activity;

    public ChangeWineVintageCallback(ChangeWineConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
        activity.dismissProgress();

        // The progress dialog is closed before this check, so it is gone even when the screen is
        // already closing and nothing else runs.
        if (activity.isFinishing()) {
            return;
        }

        if (response.isSuccessful()) {
            UserVintageBackend userVintage = response.body();
            UserVintageUtils.saveForCurrentUserWithFlag(userVintage, true);
            // Reading back from the DAO by the stored local id makes the screen show the saved
            // database row rather than the raw response.
            activity.userVintage = WineDatabaseHelper.getUserVintageDao().load(activity.localUserVintageId);
            activity.loadVintage();
        } else {
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public void onFailure(Call<UserVintageBackend> call, Throwable t) {
        activity.dismissProgress();
        activity.supportFinishAfterTransition();
    }
}
