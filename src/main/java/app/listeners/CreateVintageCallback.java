/*
 * Retrofit callback for the create-vintage request, sent while the picker shows a progress dialog.
 * A successful reply with a body is saved locally through VintageHelper, and then the picker
 * finishes with RESULT_OK. An error status, an empty body or a network failure shows a short error
 * toast instead.
 */
package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.vintage.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's answer to creating the picked year of the wine: the new vintage is saved and its
 * year and id go back to the caller; on failure the picker stays open. The dialog is closed
 * either way.
 */
public class CreateVintageCallback implements Callback<VintageBackend> {
    public final SelectVintageActivity activity;
    public final ProgressDialog dialog;

    public CreateVintageCallback(SelectVintageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // Dismissed before anything else, so neither outcome leaves the dialog on screen.
        dialog.dismiss();
        VintageBackend vintage = response.body();
        if (!response.isSuccessful() || vintage == null) {
            Toast.makeText(activity, soltator.web.app.R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved before the result is set, so the vintage is stored by the time the caller receives
        // its id.
        VintageHelper.saveVintage(vintage, false);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("vintage_year", vintage.getYear());
        resultIntent.putExtra("vintage_id", vintage.getId());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        // Network failures close the dialog too; the activity stays open, so the user can try
        // again.
        dialog.dismiss();
        Toast.makeText(activity, soltator.web.app.R.string.error, Toast.LENGTH_SHORT).show();
    }
}
