/*
 * Supplies the super-card band for a top-rated wine newly on sale from the merchant. Its single
 * explore request matches the top-pick request except that one further flag argument is set to
 * Boolean.TRUE and the second of the two trailing true flags is false. The base class then shows
 * the first unseen match.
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

public class TopRatedSuperCardBand extends SuperCardBand {

    {
        // Like the other subclasses, overwrites the static TAG66 on each construction.
        TAG66 = TopRatedSuperCardBand.class.getSimpleName();
    }

    public TopRatedSuperCardBand(SeenVintageTracker seenTracker, @NonNull AdapterConfig builder, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, long wineListId, Analytics.Event trackingEvent, TrackingSource filter) {
        // wineListId becomes the base class's merchantId, the merchant filter of the request
        // below.
        super(seenTracker, builder, activity, fragmentManager, wineListId, trackingEvent, filter);
    }

    @Override
    public Response<ExploreResult> fetchResults() throws IOException {
        // Runs synchronously; the state string read from the wine-list preferences is null when
        // unset, and an IOException reaches load's caller.
        return ApiClient.getInstance().getApi().exploreUWPP(
            null, null, null, null, null, null, Collections.singletonList(merchantId), null, null, null, null,
            null, CheckoutUtils.getUserCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null,
            null, null, null, null, null, null, null, 0, null, null, null, Boolean.TRUE, null, null, false, null,
            null, null, true, false, null
        ).execute();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_latest_vintage_24;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.this_wine_has_just_appeared_on_sale_from_this_merchant;
    }

    @Override
    public int getTitleRes() {
        return R.string.top_rated_red_on_sale;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Super card top rated red on sale";
    }


}
