/*
 * Any failure, whether an I/O error, an unsuccessful status or an empty body, becomes a null
 * result, and that null makes the activity show its no-internet dialog. A finishing activity gets
 * neither the dialog nor a load.
 */
package app.market.listeners;

import android.os.AsyncTask;

import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.api.ApiClient;
import app.vintage.VintageHelper;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches the vintage, saves it locally and hands its id back to the activity.
 */
public class FetchVintageInfoTask extends AsyncTask<Void, Void, Long> {
    public final long vintageId;
    public final FetchVintageInfoActivity activity;
    public final String vintageQuery;

    public FetchVintageInfoTask(FetchVintageInfoActivity activity,
                                long vintageId,
                                String vintageQuery) {
        this.activity = activity;
        this.vintageId = vintageId;
        this.vintageQuery = vintageQuery;
    }

    @Override
    public Long doInBackground(Void... voids) {


        try {
            // execute() blocks until the reply arrives, which is allowed here because
            // doInBackground runs off the main thread.
            Response<VintageBackend> response = ApiClient.getInstance().getApi().getVintage(vintageId, vintageQuery).execute();
            if (response.isSuccessful()) {
                VintageBackend vintageBackend = response.body();
                if (null != vintageBackend) {
                    VintageHelper.saveVintage(vintageBackend, false);
                    return vintageBackend.getId();
                }
            }

        } catch (IOException e) {
        }
        // Reached on every failure path; onPostExecute treats null as no connection.
        return null;
    }

    @Override
    public void onPostExecute(Long vintageId) {
        if (activity.isFinishing()) {
            return;
        }
        if (null == vintageId) {
            FetchVintageInfoActivity.showNoInternetDialog(activity);
        } else {
            // This id is the parameter taken from the response body, not the vintageId field that
            // was requested.
            activity.loadVintageById(vintageId, null);
        }
    }
}
