/*
 * Picks the first interested preference that is a grape stored in the local database and turns it
 * into the band's filter, title and colour data. It fetches the grape's deep-dive from the API for
 * getScheme. It limits the search to that single grape id with the VARIETAL filter. The title
 * wording depends on the preference's source and type. Entries that are not grapes, or are missing
 * locally, are skipped; if none qualify, no field is changed.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.jsonModels.GrapeFilter;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GrapePreferenceBand extends AbstractPreferenceBand {
    public GrapePreferenceBand(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event event, TrackingSource trackingSource) {
        super(adapterConfig, fragmentActivity, fragmentManager, merchantId, event, trackingSource);
    }

    @Override
    public void applyPreferences(List<UserWinePreferenceBackend> preferences) {
        if (preferences != null) {
            for (UserWinePreferenceBackend userWinePreferenceBackend : preferences) {
                if (ObjectTypeId.GRAPE.equals(userWinePreferenceBackend.objectTypeId)) {
                    Grape grape = WineDatabaseHelper.getGrapeDao().load(userWinePreferenceBackend.objectId);
                    if (grape != null) {
                        Response apiResponse;
                        try {
                            // A blocking call; a network failure is swallowed so the band can
                            // still load, and grapeDeepdive keeps its previous value.
                            apiResponse = ApiClient.getInstance().getApi().getGrape(grape.getId()).execute();
                        } catch (IOException unused) {
                            apiResponse = null;
                        }
                        if (apiResponse != null) {
                            // For an unsuccessful response Retrofit's body() is null, so
                            // grapeDeepdive is cleared and getScheme then returns null.
                            this.grapeDeepdive = (GrapeDeepdive) apiResponse.body();
                        }
                        this.grapeFilter = GrapeFilter.VARIETAL;
                        this.grapeIds = new ArrayList();
                        this.grapeIds.add(grape.getId());
                        // Preferences that come from ratings or were declared get the
                        // because-you-like wording; any other source or type gets the interested
                        // wording, with the grape name filled in either way.
                        if (Source.RATINGS.equals(userWinePreferenceBackend.source) || TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf)) {
                            this.title = this.activity.getString(R.string.because_you_like_x, new Object[]{grape.getName()});
                        } else {
                            this.title = this.activity.getString(R.string.taste_preference_interested, new Object[]{grape.getName()});
                        }
                        return;
                    }
                }
            }
        }
    }
}
