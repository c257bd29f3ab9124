package app.ralvatix.ui;

import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.ralvatix.activities.EditWineSearchActivity;

import app.database.WineDatabaseHelper;
import app.vintage.UserVintageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a user-vintage download on the wine search screen. Both the success and
 * failure paths first close and clear any progress dialog the activity holds. A successful body is
 * saved for the current user, and the activity's field is then reloaded from the database by its
 * local vintage id. An error response or failure shows the activity's download error.
 */
public class EditWineSearchCallback implements Callback<UserVintageBackend> {
    public final EditWineSearchActivity activity;

    public EditWineSearchCallback(EditWineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        // Once the screen is closing, nothing is saved and no error is shown; only the dialog is
        // cleaned up.
        if (activity.isFinishing()) {
            return;
        }

        if (response.isSuccessful()) {
            UserVintageBackend userVintage = response.body();
            UserVintageUtils.saveForCurrentUserWithFlag(userVintage, true);
            activity.userVintage = WineDatabaseHelper.getUserVintageDao().load(activity.localVintageId);
        } else {
            EditWineSearchActivity.showDownloadError(activity);
        }
    }

    @Override
    public void onFailure(Call<UserVintageBackend> call, Throwable t) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        EditWineSearchActivity.showDownloadError(activity);
    }
}
