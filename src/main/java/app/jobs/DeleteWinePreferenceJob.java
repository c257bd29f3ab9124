/*
 * Deletes a wine preference locally right away, in the constructor, and removes it from the server
 * later. The constructor keeps only the server id before deleting the local row. onRun sends the
 * delete asynchronously and only logs failures, so the local row stays deleted whatever the server
 * answers.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import app.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteWinePreferenceJob extends AbstractQueueJob {

    public static final String TAG = DeleteWinePreferenceJob.class.getSimpleName();
    public final Long preferenceId;

    public DeleteWinePreferenceJob(UserWinePreference winePreference) {
        super(DeleteWinePreferenceJob.class.getSimpleName(), 2);
        preferenceId = winePreference.getId();
        winePreference.delete();
    }

    @Override
    public void onRun() throws Throwable {

        // A null id means the preference never reached the server, so there is nothing to delete
        // there.
        if(preferenceId == null) {
            return;
        }

        Call<Void> call = ApiClient.getInstance().getApi().deleteWinePreference(preferenceId);

        // enqueue returns at once, so onRun finishes before the server has answered.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                Log.e(TAG, "onFailure");
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                response.isSuccessful();
            }
        });

    }
}
