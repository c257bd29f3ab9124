/*
 * Receives the result of a request for vintages and fills the change-wine screen with them. On
 * success each returned vintage is looked up in the local database and saved when missing, and the
 * local rows are shown in one section of a sectioned list. An empty result shows a footer
 * separator with the query instead. On a transport failure or an error status, the loading
 * indicator is hidden and the offline layout is shown with texts chosen by status code. All view
 * state lives on the activity passed in, which this callback reads and replaces directly.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.WineDatabaseHelper;
import app.ui.adapters.SectionedListAdapter;
import app.ui.adapters.VintageAdapter2;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public class ChangeWineVintagesCallback implements Callback<List<VintageBackend>> {

    public final WineListForChangeWine activity;

    public ChangeWineVintagesCallback(WineListForChangeWine wine) {
        this.activity = wine;
    }

    @Override
    public void onFailure(Call<List<VintageBackend>> call, Throwable t) {

        // Retrofit calls this when no HTTP response was obtained, so the no-connection texts are
        // shown here whatever the cause.
        if (activity.loadingProgress != null) {
            activity.loadingProgress.setVisibility(View.GONE);
        }

        activity.offlineLayout.setVisibility(View.VISIBLE);
        activity.errorMessageView.setText(activity.getString(R.string.no_internet_connection));
        activity.tryAgainView.setText(activity.getString(R.string.try_again_when_you_are_online));
    }

    @Override
    public void onResponse(Call<List<VintageBackend>> call, Response<List<VintageBackend>> response) {
        if (response.isSuccessful()) {
            if (activity.loadingProgress != null) {
                activity.loadingProgress.setVisibility(View.GONE);
            }

            ArrayList<Vintage> results = new ArrayList<>();
            // Lookups and inserts run in one database transaction; endTransaction in the finally
            // block discards the writes if an exception escapes before setTransactionSuccessful.
            WineDatabaseHelper.beginTransaction();
            try {

                // Results keep the server's order. An id already stored locally reuses the stored
                // row, otherwise the vintage is saved and read back, so the list holds rows as
                // loaded from the database.
                for (VintageBackend vintageMin : response.body()) {
                    Vintage existing = WineDatabaseHelper.getVintageDao().load(vintageMin.getId());
                    if (existing == null) {
                        VintageHelper.saveVintage(vintageMin, false);
                        results.add(WineDatabaseHelper.getVintageDao().load(vintageMin.getId()));
                    } else {
                        results.add(existing);
                    }
                }
                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }
            Objects.requireNonNull(activity);
            // A fresh sectioned adapter replaces any earlier one on each successful response, so
            // repeated searches do not stack sections.
            activity.wineAdapter = new SectionedListAdapter(activity);

            // Any match gives a single "matching wines" section holding every returned vintage and
            // hides the footer separator; zero matches leave the list with no adapter.
            if (results.size() > 0) {

                VintageAdapter2 adapter = new VintageAdapter2(activity, R.layout.changewinelist_item, results);
                activity.wineAdapter.addSection(activity.getString(R.string.matching_wines_caps), adapter);
                activity.wineListView.setVisibility(View.VISIBLE);
                activity.noMatchText.setVisibility(View.GONE);
                if (activity.footerView != null) {
                    RelativeLayout serprator = (RelativeLayout) activity.footerView.findViewById(R.id.serprator);
                    if (serprator != null) {
                        serprator.setVisibility(View.GONE);
                    }
                }
                activity.wineListView.setAdapter(activity.wineAdapter);
                activity.loadingProgress.setVisibility(View.GONE);

            } else {
                if (activity.footerView != null) {
                    activity.footerView.findViewById(R.id.serprator).setVisibility(View.VISIBLE);
                    TextView separatorTextView = (TextView) activity.footerView.findViewById(R.id.txtListSeparator);
                    // The caption is the heading, a space, then the query in upper case, so a
                    // query "rioja" gives the heading followed by " RIOJA".
                    separatorTextView.setText(activity.getString(
                            R.string.matching_wines_caps)
                            + " " + activity.searchView.getQuery().toString().toUpperCase());
                    separatorTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, 12);
                }
                activity.loadingProgress.setVisibility(View.GONE);
                activity.wineListView.setAdapter(null);
            }
            // This runs after either branch, so when the screen came from the camera capture
            // screen the list is hidden and the no-match text shown even when results were found.
            if (!TextUtils.isEmpty(activity.fromSource) && TextUtils.equals(activity.fromSource, "CaptureCameraActivity")) {
                String query = activity.searchView.getQuery().toString().toUpperCase();
                activity.wineListView.setVisibility(View.GONE);
                activity.loadingProgress.setVisibility(View.GONE);
                activity.noMatchText.setVisibility(View.VISIBLE);

                // Two lines of HTML: the no-match string in a dark colour, a line break, then the
                // upper-cased query in grey, rendered through Html.fromHtml.
                String noMatchText = "<font color=#1e1e1e>"
                        + activity.getResources().getString(R.string.no_wines_found_matching)
                        + "</font>"
                        + "<br><font color=#575757>"
                        + query
                        + "</font>";
                activity.noMatchText.setText(Html.fromHtml(noMatchText));
            }

        } else {
            if (activity.loadingProgress != null) {
                activity.loadingProgress.setVisibility(View.GONE);
            }

            activity.offlineLayout.setVisibility(View.VISIBLE);
            int code = response.code();
            // Status 500 and 503 get the connectivity title and description; every other
            // unsuccessful code, such as 404, falls back to the no-connection texts.
            if (code == 500 || code == 503) {
                activity.errorMessageView.setText(activity.getString(R.string.networkconnectivity_title));
                activity.tryAgainView.setText(activity.getString(R.string.networkconnectivity_desc));
            } else {
                activity.errorMessageView.setText(activity.getString(R.string.no_internet_connection));
                activity.tryAgainView.setText(activity.getString(R.string.try_again_when_you_are_online));
            }
        }
    }
}
