package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Band featuring the first interested region found in the local database.
 */
public class RegionPreferenceBand extends AbstractPreferenceBand {
    public RegionPreferenceBand(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event event, TrackingSource trackingSource) {
        super(adapterConfig, fragmentActivity, fragmentManager, merchantId, event, trackingSource);
    }

    @Override
    public void applyPreferences(List<UserWinePreferenceBackend> preferences) {
        if (preferences != null) {
            for (UserWinePreferenceBackend userWinePreferenceBackend : preferences) {
                if (ObjectTypeId.REGION.equals(userWinePreferenceBackend.objectTypeId)) {
                    // Unknown regions are skipped so the next preference is tried.
                    Region region = WineDatabaseHelper.getRegionDao().load(userWinePreferenceBackend.objectId);
                    if (region != null) {
                        this.regionIds = new ArrayList();
                        this.regionIds.add(region.getId());
                        // Ratings-derived or declared likes get "because you like"; other sources
                        // get the "interested" wording.
                        if (Source.RATINGS.equals(userWinePreferenceBackend.source) || TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf)) {
                            this.title = this.activity.getString(R.string.because_you_like_x, new Object[]{region.getName()});
                        } else {
                            this.title = this.activity.getString(R.string.taste_preference_interested, new Object[]{region.getName()});
                        }
                        // Without a wine image imageLocation keeps its previous value, which
                        // starts as null.
                        if (region.getWineImage() != null) {
                            this.imageLocation = region.getWineImage().getLocation();
                        }
                        // Only the first usable region is applied.
                        return;
                    }
                }
            }
        }
    }
}
