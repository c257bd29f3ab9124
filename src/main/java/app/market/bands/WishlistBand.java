/*
 * Sets up a market band for one merchant whose title comes from the wish-list string resource. The
 * constructor stores the host activity and fragment manager in the inherited fields. It keeps the
 * merchant id, the analytics event and the tracking source in fields of its own.
 */
package app.market.bands;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.views.BubblesTextureView;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.loader.LoadCallback;
import app.database.WineDatabaseHelper;
import app.market.band.BaseMarketBandBinder;
import app.market.band.WishlistedAtComparator;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import retrofit2.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishlistBand extends BaseMarketBandBinder {
    /**
     * Fixed at construction, so a band stays tied to one merchant.
     */
    public final long merchantId;
    /**
     * The analytics event passed to the constructor, stored as given.
     */
    public Analytics.Event bandType;
    public TrackingSource bandContext;

    public WishlistBand(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event event, TrackingSource trackingSource) {
        super(adapterConfig);
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.bandType = event;
        this.bandContext = trackingSource;
    }

    @Override
    public String getTitle() {
        // Resolved from the activity on every call, so it uses the activity's current string
        // resources.
        return activity.getString(R.string.from_your_wish_list);
    }

    /**
     * Returns null in every case, so callers get no view group from this band.
     */
    public ViewGroup getClass2Placeholder() {
        return null;
    }
}
