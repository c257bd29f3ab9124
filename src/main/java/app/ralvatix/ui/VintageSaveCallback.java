package app.ralvatix.ui;

import android.content.Intent;
import android.os.Handler;

import com.soltator.MainApplication;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;
import com.soltator.ralvatix.activities.EditWineActivity;

import app.jobs.ChangeUserVintageJob;
import app.vintage.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to saving the new vintage chosen on the change-wine confirmation screen. On a
 * successful, non-empty reply it saves the vintage, attaches it to the user vintage, queues a job
 * to sync that change, removes any local corrections and updates the row. It then closes the
 * screen and reopens EditWineActivity after a short delay. A network failure only clears the
 * progress dialog and the call and then closes the screen.
 */
public class VintageSaveCallback implements Callback<VintageBackend> {
    public final ChangeWineConfirmationActivity activity;

    public VintageSaveCallback(ChangeWineConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        activity.dismissProgress();
        // Clearing the stored call marks that no save is in flight, in both callbacks.
        activity.vintageCall = null;

        // An error response or an empty body only clears progress and the call; the screen stays
        // open with no message.
        if (response.isSuccessful()) {
            VintageBackend vintage = response.body();
            if (vintage != null) {
                VintageHelper.saveVintage(vintage, false);
                // When the reply carries no wine, the id of the local wine of the pending new
                // vintage is set on it and saved, so the vintage still points at a wine.
                if (vintage.wine == null) {
                    vintage.setWine_id(activity.newVintage.getLocal_wine().getId());
                    vintage.update();
                }

                activity.userVintage.setLocal_vintage(vintage);
                MainApplication.sessionManager.addJob(new ChangeUserVintageJob(activity.userVintage));

                if (activity.userVintage.getLocal_corrections() != null) {
                    // The local id is read before the corrections are deleted and set again
                    // afterwards, so the update below writes the row under the same id it had
                    // before.
                    Long oldVintageId = activity.userVintage.getLocal_id();
                    activity.userVintage.getLocal_corrections().delete();
                    activity.userVintage.setLocal_id(oldVintageId);
                }

                activity.userVintage.update();

                // The edit screen is started 500 ms later, after this screen's finish below has
                // already been requested; its extras mark that the wine changed, that the editor
                // should close, and whether the flow began in search.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(activity, EditWineActivity.class);
                        i.putExtra("arg_wine_changed", true);
                        i.putExtra("arg_close", true);
                        i.putExtra("FROM_SEARCH", activity.fromSearch);
                        activity.startActivity(i);
                    }
                }, 500);

                activity.supportFinishAfterTransition();
            }
        }
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        activity.dismissProgress();
        activity.vintageCall = null;
        activity.supportFinishAfterTransition();
    }
}
