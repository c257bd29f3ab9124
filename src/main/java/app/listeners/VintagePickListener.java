/*
 * Handles a tap on a result row of the change-wine list. It either returns the chosen wine and
 * vintage year straight to the caller or, when no year is known yet, opens the vintage picker as a
 * second step. Rows are told apart by runtime type: SearchWines and Vintage rows take separate
 * paths, and any other row type is ignored. Before acting, the listener writes the pick into the
 * activity's selectedWineId or vintage field.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.vintage.VintageHelper;

public class VintagePickListener implements AdapterView.OnItemClickListener {
    public final WineListForChangeWine activity;

    public VintagePickListener(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The name the activity was opened with; it is the fallback year for a SearchWines pick
        // and is forwarded to the picker when it is non-empty.
        String passedVintage = activity.getIntent().getStringExtra("vintage_name");
        if (item instanceof SearchWines) {
            SearchWines result = (SearchWines) item;
            activity.selectedWineId = result.wine_id;

            Intent returnIntent = new Intent();
            // Prefers the year of the user vintage being edited. Example: a local vintage with
            // year "2015" returns "2015"; without one, the passed vintage_name is returned
            // unchanged, even if it is null.
            returnIntent.putExtra("vintage_year",
                    activity.userVintage != null && activity.userVintage.getLocal_vintage() != null
                            ? activity.userVintage.getLocal_vintage().getYear() : passedVintage);
            returnIntent.putExtra("wine_id", activity.selectedWineId);
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.supportFinishAfterTransition();
        } else if (item instanceof Vintage) {

            // A backend vintage is stored through VintageHelper before use; a plain Vintage is
            // used as it is.
            if (item instanceof VintageBackend) {
                VintageBackend backend = (VintageBackend) item;
                activity.vintage = backend;
                VintageHelper.saveVintage(backend, false);
            } else
                activity.vintage = (Vintage) item;

            // When a non-empty year is already known, the picker is skipped and the result is
            // returned at once with the vintage's wine id.
            if (activity.userVintage != null
                    && activity.userVintage.getLocal_vintage()!=null
                    && !TextUtils.isEmpty(activity.userVintage.getLocal_vintage().getYear())) {

                Intent returnIntent = new Intent();
                returnIntent.putExtra("vintage_year", activity.userVintage.getLocal_vintage().getYear());
                returnIntent.putExtra("wine_id", activity.vintage.getWine_id());
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.supportFinishAfterTransition();
            } else {
                Intent vintagePickIntent = new Intent(activity,
                        SelectVintageActivity.class);

                if (!TextUtils.isEmpty(passedVintage)) {
                    vintagePickIntent.putExtra("vintage_name", passedVintage);
                }
                vintagePickIntent.putExtra("from", "WineListForChangeWine");
                // The mask id is forwarded only when the launching intent asked for it and a
                // vintage is set.
                if (activity.getIntent().getBooleanExtra("ARG_HANDLE_VINTAGE_MASK", false)) {
                    if (activity.vintage != null)
                        vintagePickIntent.putExtra("ARG_VINTAGE_ID_FOR_MASK", activity.vintage.getId());
                }
                // Enum name of the wine's vintage type, or null when the vintage, its wine or the
                // type is missing; a null value is still put under VINTAGE_TYPE.
                String vintageType = activity.vintage != null && activity.vintage.getLocal_wine() != null && activity.vintage.getLocal_wine().getVintage_type() != null ? activity.vintage.getLocal_wine().getVintage_type().name() : null;
                vintagePickIntent.putExtra("VINTAGE_TYPE",vintageType);

                // Request code 2 marks this picker's result when it comes back to the activity.
                activity.startActivityForResult(vintagePickIntent, 2);
            }
        }
    }
}
