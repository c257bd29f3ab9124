/*
 * Handles a tap on a year in the vintage list. It turns the codes 8888 and 9999 back into N.V. and
 * U.V., puts a checkmark on the tapped row, and stores the year in preferences and the adapter.
 * When a vintage is loaded, it requests a new vintage for that wine behind a progress dialog. When
 * none is loaded, it returns the year, the local wine id and the wine type as an OK result and
 * closes the screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.views.R;

public class VintageYearPickListener implements AdapterView.OnItemClickListener {

    public final SelectVintageActivity activity;

    public VintageYearPickListener(SelectVintageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
        String selectedVintage = (String) parent.getItemAtPosition(position);
        // This reverses the mapping in PriceAvailabilityCallback, so the codes 8888 and 9999 never
        // reach preferences or the request.
        if ("8888".equals(selectedVintage)) {
            selectedVintage = "N.V.";
        } else if ("9999".equals(selectedVintage)) {
            selectedVintage = "U.V.";
        }

        // The checkmark drawable comes from com.soltator.views.R, while the row and string ids
        // come from soltator.web.app.R.
        Drawable check = activity.getDrawable(R.drawable.dialog_checkmark);

        TextView tv = (TextView) view.findViewById(soltator.web.app.R.id.txtVintage);
        // A row without a txtVintage view gets no checkmark, and the rest of the method still
        // runs.
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);
        }

        activity.preferences.edit().putString("vintage_year", selectedVintage + "").apply();
        activity.vintageAdapter.selectedVintage = selectedVintage;
        activity.vintageAdapter.notifyDataSetChanged();
        if (activity.vintage != null) {
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(soltator.web.app.R.string.loading_dot));
            // The dialog cannot be cancelled and is passed to CreateVintageCallback together with
            // the activity.
            dialog.setCancelable(false);
            dialog.show();
            activity.getApiClient().createNewVintage(activity.vintage.getWine_id(), selectedVintage, new CreateNewVintageBody())
                    .enqueue(new CreateVintageCallback(activity, dialog));
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("vintage_year", selectedVintage);
            resultIntent.putExtra("local_wine_id", activity.localWineId);
            resultIntent.putExtra("wine_type", activity.wineType);
            // The result carries the year as text, for example "N.V." for code 8888, along with
            // the local wine id and the wine type.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.supportFinishAfterTransition();
        }
    }
}
