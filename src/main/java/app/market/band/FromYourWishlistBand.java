/*
 * Builds a market band from the current user's wishlisted wines. load reads the wishlisted
 * UserVintage rows from the local database and asks the price service about their vintages. It
 * saves each answer in one transaction and keeps only wines whose price has a market price type.
 * The band needs at least two such wines and shows at most fifty, ordered by
 * WishlistedAtComparator through the map built from the userVintages field. It then sets up the
 * adapter, prefetches reviews and logs a show event. Each failing path ends in notifyError and the
 * success path in notifySuccess.
 */
package app.market.band;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.loader.LoadCallback;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FromYourWishlistBand extends BaseMarketBandBinder {

    /**
     * Filled by load and read again by mapVintagesById during sorting, so it reflects the most
     * recent load.
     */
    public List<UserVintage> userVintages = new ArrayList<>();
    public int titleResId = R.string.from_your_wish_list;
    public Analytics.Event showBandType = Analytics.Event.MARKET_SHOW_BAND;
    public Analytics.Event actionBandType = Analytics.Event.MARKET_ACTION_BAND;
    public TrackingSource marketType = TrackingSource.MARKET_FROM_YOUR_WISHLIST;

    public FromYourWishlistBand(AdapterConfig config, FragmentActivity callingActivity, androidx.fragment.app.FragmentManager tracker) {
        super(config);

        this.activity = callingActivity;
        this.fragmentManager = tracker;
    }

    @Override
    public MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {
        MarketBandViewHolder vh = super.onCreateViewHolder(parent);
        addScrollListener(vh.recyclerView);

        // Deal prices for positions 0 to 3 are requested only when an adapter already exists;
        // otherwise the view is created without that request.
        if (adapter != null) {
            loadDealPrices(0, 3, null);
        }

        return vh;
    }

    @Override
    public String getTitle() {
        return activity.getString(titleResId);
    }

    @Override
    public int getProfileImageRes() {
        return 0;
    }

    @Override public Uri getProfileImageUri() { return null; }
    @Override public BubblesTextureView.Scheme getScheme() { return BubblesTextureView.Scheme.CASETTA; }
    @Override public int getSchemeRes() { return R.drawable.ic_wishlist_fill_24dp; }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // Clears any earlier cancel flag and stores this run's callback before any early return
        // can happen.
        canceled = false;
        this.callback = callback;

        List<Vintage> vintages = new ArrayList<>();
        QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                UserVintageDao.Properties.Wishlisted_at.isNotNull());
        // Only rows for the current user whose Wishlisted_at is not null are returned.
        userVintages = queryBuilder.list();

        // With fewer than two wishlisted rows the band is not shown and no price request is made.
        if (userVintages.size() < 2) {
            notifyError();
            return;
        }

        List<Long> vintageIds = new ArrayList<>();
        if (userVintages != null) {
            for (UserVintage item : userVintages) {
                if (item.getVintage_id() != null) {
                    vintageIds.add(item.getVintage_id());
                }
            }
        }

        PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        if (response != null && response.vintages != null) {

            // Each price answer is written inside one transaction; if any step throws, the finally
            // block still ends the transaction without it being marked successful.
            WineDatabaseHelper.beginTransaction();
            try {
                for (Long vintageId : response.vintages.keySet()) {
                    Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
                    // Ids in the response with no local Vintage row are skipped entirely, neither
                    // saved nor shown.
                    if (vintage == null) {
                        continue;
                    }

                    PriceAvailabilityBackend availability = response.vintages.get(vintageId);
                    // Availability is saved for every known vintage, including ones the
                    // market-type filter below then drops.
                    PriceAvailabilityHelper.savePriceAvailability(vintageId, availability, response.market);

                    // Only include wines with a market price type
                    if (availability != null && availability.price != null
                            && PriceAvailabilityHelper.marketPriceTypes.contains(availability.price.type)) {
                        vintages.add(vintage);
                    }
                }

                WineDatabaseHelper.database.setTransactionSuccessful();

            } finally {
                WineDatabaseHelper.database.endTransaction();
            }

            // Checked again after filtering: five wishlisted wines of which only one has a market
            // price still end in notifyError.
            if (vintages.size() < 2) {
                notifyError();
                return;
            }

            // Sorting failures are ignored so the band is still shown
            try {
                Map<Long, UserVintage> userVintagesById = mapVintagesById();
                // Any exception while sorting leaves the wines in the order the response's keys
                // were iterated.
                Collections.sort(vintages, new WishlistedAtComparator(userVintagesById));
            } catch (Exception e) { /* ignore*/ }

            // If we have more than 50, then remove that
            if (vintages.size() > 50) {
                // Clearing the subList view trims the backing list in place, so 73 wines become
                // the first 50.
                vintages.subList(50, vintages.size()).clear();
            }

            setupAdapter(vintages, activity, fragmentManager, actionBandType, marketType);

            adapter.title = "From your wishlist";
            adapter.selectable = true;

            ReviewHelper.prefetchBestReviews(vintages);

            // Payload alternates label and value; countItems() is logged as the band's position.
            Serializable[] payload = {"Band type", "From your wishlist", "Position of the band", countItems(),
                    "Layout", getTypeName(adapter), "Number of wines", vintages.size()};
            CoreApplication.instance.logEventWithPayload(showBandType, payload);
            notifySuccess();

        } else {
            notifyError();
        }
    }

    /**
     * Maps vintage id to its UserVintage from the last load; if two rows share an id the later one
     * wins, and a null id becomes an ordinary HashMap key.
     */
    public final Map<Long, UserVintage> mapVintagesById() {
        HashMap<Long, UserVintage> result = new HashMap<>();

        for (UserVintage userVintage : userVintages) {
            result.put(userVintage.getVintage_id(), userVintage);
        }

        return result;
    }
}
