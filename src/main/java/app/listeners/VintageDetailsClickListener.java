/*
 * Opens a vintage's buying options from a click. When the vintage is already in the local
 * database, and its bottle image URI is known if details are required, the image is loaded
 * straight away. Otherwise the vintage details are fetched from the server and a load callback
 * continues with the same vintage id, image view and tracking source.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.TopListInclude;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import java.util.Objects;

public final class VintageDetailsClickListener implements View.OnClickListener {
    public final TalleLiaActivity activity;
    public final Vintage vintage;
    public final boolean requireDetails;

    public VintageDetailsClickListener(TalleLiaActivity activity, Vintage vintage, boolean requireDetails) {
        this.activity = activity;
        this.vintage = vintage;
        this.requireDetails = requireDetails;
    }

    @Override
    public final void onClick(View view) {
        TalleLiaActivity activity = this.activity;
        Vintage vintage = this.vintage;
        boolean requireDetails = this.requireDetails;
        Objects.requireNonNull(activity);
        long id = vintage.getId();
        ImageView bottleImage = activity.bottleImage;
        TrackingSource trackingSource = TrackingSource.SHOW_ALL_BUYING_OPTIONS;
        Vintage localVintage = WineDatabaseHelper.getVintageDao().load(id);
        // Example: with requireDetails false any stored row is enough; with it true, a stored row
        // without a bottle image URI still triggers a network fetch.
        if (localVintage != null && (!requireDetails || VintageHelper.getBottleImageUri(localVintage) != null)) {
            TalleLiaActivity.loadBottleImage(activity, id, bottleImage, trackingSource);
        } else {
            ApiClient api = ApiClient.getInstance();
            String vintageId = String.valueOf(id);
            TopListInclude reference = TopListInclude.reference;
            // When the state preference is absent, null is passed for it in the request.
            String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
            api.getApi().getVintageDetails(vintageId, true, reference, true, null, null, state).enqueue(new TalleLiaLoadCallback(null, activity, id, bottleImage, trackingSource));
        }
    }
}
