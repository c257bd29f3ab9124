package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Band featuring the first interested wine style found in the local database.
 */
public class StylePreferenceBand extends AbstractPreferenceBand {
    public StylePreferenceBand(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event event, TrackingSource trackingSource) {
        super(adapterConfig, fragmentActivity, fragmentManager, merchantId, event, trackingSource);
    }

    @Override
    public void applyPreferences(List<UserWinePreferenceBackend> preferences) {
        if (preferences != null) {
            for (UserWinePreferenceBackend userWinePreferenceBackend : preferences) {
                if (ObjectTypeId.STYLE.equals(userWinePreferenceBackend.objectTypeId)) {
                    // Styles missing locally are skipped so a later preference can be used.
                    WineStyle style = WineDatabaseHelper.getWineStyleDao().load(userWinePreferenceBackend.objectId);
                    if (style != null) {
                        this.styleIds = new ArrayList();
                        this.styleIds.add(style.getId());
                        // Ratings-derived or declared likes get "because you like"; other sources
                        // get the "interested" wording.
                        if (Source.RATINGS.equals(userWinePreferenceBackend.source) || TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf)) {
                            this.title = this.activity.getString(R.string.because_you_like_x, new Object[]{style.getName()});
                        } else {
                            this.title = this.activity.getString(R.string.taste_preference_interested, new Object[]{style.getName()});
                        }
                        // Prefer the style's own background, fall back to its region's wine image
                        if (style.getBackgroundImage() == null || style.getBackgroundImage().getLocation() == null) {
                            // With neither image, imageLocation keeps its previous value.
                            if (!(style.getLocal_region() == null || style.getLocal_region().getWineImage() == null)) {
                                this.imageLocation = style.getLocal_region().getWineImage().getLocation();
                            }
                            return;
                        }
                        this.imageLocation = style.getBackgroundImage().getLocation();
                        return;
                    }
                }
            }
        }
    }
}
