/*
 * Supplies the super-card band with a wine suggestion tied to the cart. It runs one explore
 * request filtered by the given wine ids and the merchant. The base class picks one unseen match
 * from the reply and builds the card, and the resource ids and label returned here fill the card's
 * badge, title and analytics source.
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
import java.util.List;

public class CartSuperCardBand extends SuperCardBand {

    {
        // Runs on every construction and overwrites the static TAG66 shared by all super-card
        // bands, so it holds the simple name of whichever subclass was built last.
        TAG66 = CartSuperCardBand.class.getSimpleName();
    }
    public final List<Long> wineIds;

    public CartSuperCardBand(SeenVintageTracker seenVintageTracker, @NonNull AdapterConfig builder, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event trackingEvent, TrackingSource filter, List<Long> wineIds) {
        super(seenVintageTracker, builder, activity, fragmentManager, merchantId, trackingEvent, filter);
        this.wineIds = wineIds;
    }

    @Override
    public Response<ExploreResult> fetchResults() throws IOException {
        // Differs from the top-pick request only in its first argument, the cart's wine ids. The
        // call runs synchronously, and an IOException goes to the caller of load.
        return ApiClient.getInstance().getApi().exploreUWPP(
            wineIds, null, null, null, null, null, Collections.singletonList(merchantId), null, null, null, null,
            null, CheckoutUtils.getUserCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null,
            null, null, null, null, null, null, null, 0, null, null, null, null, null, null, false, null, null,
            null, true, true, null
         ).execute();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_top_selling_24;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.this_wine_was_picked_based_on_other_wine_in_your_cart;
    }
    @Override
    public int getTitleRes() {
        return R.string.a_great_addition_to_your_cart;
    }

    @Override
    public String getAnalyticsLabel() {
        return "Super card a great addition to your cart";
    }
}
