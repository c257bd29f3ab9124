/*
 * Supplies the super-card band that shows a top match for the user's taste. It runs one explore
 * request filtered only by the merchant, in the user's currency and stored state, and the base
 * class shows the first unseen match. The icon, subtitle, title and label returned here fill the
 * card's badge and analytics source.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.vintage.TrackingSource;
import retrofit2.Response;

import java.io.IOException;
import java.util.Collections;

public class TopPickSuperCardBand extends SuperCardBand {

    {
        // Overwrites the static TAG66, shared by all super-card bands, each time an instance is
        // built.
        TAG66 = TopPickSuperCardBand.class.getSimpleName();
    }

    public TopPickSuperCardBand(SeenVintageTracker seenTracker, @NonNull AdapterConfig builder, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, long wineListId, Analytics.Event trackingEvent, TrackingSource filter) {
        // The wine list id is passed on as the base class's merchantId, which fetchResults uses as
        // its only filter list.
        super(seenTracker, builder, activity, fragmentManager, wineListId, trackingEvent, filter);
    }

    @Override
    public Response<ExploreResult> fetchResults() throws IOException {
        return ApiClient.getInstance().getApi().exploreUWPP(
                null, null, null, null, null, null, Collections.singletonList(merchantId), null, null, null, null,
                null, CheckoutUtils.getUserCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null,
                null, null, null, null, null, null, null, 0, null, null, null, null, null, null, false, null, null,
                null, true, true, null
        ).execute();
    }

    @Override
    public int getIconRes() {
        return R.drawable.positive_response_20dp;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.picked_based_on_your_preferences;
    }

    @Override
    public int getTitleRes() {
        return R.string.top_match_for_your_taste;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Super card top pick for you";
    }
}
