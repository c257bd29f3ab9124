/*
 * Builds a market band of wines the user rated highly. load takes the high-rated UserVintage list
 * and records each row's own rating by vintage id. It asks the price service about the rows that
 * have a local vintage, saves each answer in one transaction, and keeps wines whose price has a
 * market price type. At least one rated row is needed to try and at least two priced wines to
 * show. The list is capped at fifty and handed to the adapter along with the ratings map and the
 * user vintages, with wine and winery names hidden. Each failure ends in notifyError.
 */
package app.market.band;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import app.core.UserVintageQueries;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.loader.LoadCallback;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The worth tasting again band.
 */
public class WorthTastingAgainBand extends BaseMarketBandBinder {

    /**
     * Vintage id to the user's rating, in the order of the high-rated list; it is cleared and
     * refilled on every load.
     */
    public LinkedHashMap<Long, Float> vintageRatings = new LinkedHashMap<>();
    public int titleResId = R.string.worth_tasting_again;
    public Analytics.Event showBandType = Analytics.Event.MARKET_SHOW_BAND;
    public Analytics.Event actionBandType = Analytics.Event.MARKET_ACTION_BAND;
    public TrackingSource marketType = TrackingSource.MARKET_WORTH_TASTING_AGAIN;

    public WorthTastingAgainBand(AdapterConfig config, FragmentActivity callingActivity, androidx.fragment.app.FragmentManager tracker) {
        super(config);
        this.activity = callingActivity;
        this.fragmentManager = tracker;
    }

    @Override
    public MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {
        MarketBandViewHolder vh = super.onCreateViewHolder(parent);
        addScrollListener(vh.recyclerView);

        // Deal prices for positions 0 to 3 are requested only when an adapter already exists.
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

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASH;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        canceled = false;
        this.callback = callback;
        List<UserVintage> userVintages = UserVintageQueries.getHighRatedUserVintages();
        List<Vintage> vintages = new ArrayList<>();
        vintageRatings.clear();

        // An empty list ends the load before any price request; a single row still goes on to the
        // lookup.
        if (userVintages.isEmpty()) {
            notifyError();
            return;
        }

        // Ratings are kept for at most the first 500 rows, while price ids come from all rows; a
        // row with no local review is stored as 0. A repeated vintage id overwrites its rating but
        // keeps its first position in the LinkedHashMap.
        for (int i = 0; i < userVintages.size() && i < 500; i++) {
            vintageRatings.put(userVintages.get(i).getVintage_id(), userVintages.get(i).getLocal_review() != null ?
                    userVintages.get(i).getLocal_review().getRating() : 0f);
        }

        List<Long> vintageIds = new ArrayList<>();

        for (UserVintage item : userVintages) {
            // Rows with no vintage id or no local vintage are left out of the price request.
            if (item.getVintage_id() != null && item.getLocal_vintage() != null) {
                vintageIds.add(item.getVintage_id());
            }
        }

        PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        if (response != null && response.vintages != null) {

            WineDatabaseHelper.beginTransaction();
            try {

                // Wines are added in the order the response's keys are iterated; this band has no
                // sort step.
                for (Long vintageId : response.vintages.keySet()) {
                    Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
                    if (vintage == null) {
                        continue;
                    }

                    PriceAvailabilityBackend availability = response.vintages.get(vintageId);
                    PriceAvailabilityHelper.savePriceAvailability(vintageId, availability, response.market);

                    // Only include wines with a market price type
                    if (availability != null && availability.price != null
                            && PriceAvailabilityHelper.marketPriceTypes.contains(availability.price.type)) {
                        vintages.add(vintage);
                    }
                }

                // Marks the saved availabilities as committed; if a save throws first, the finally
                // block ends the transaction without this mark.
                WineDatabaseHelper.database.setTransactionSuccessful();

            } finally {
                WineDatabaseHelper.database.endTransaction();
            }

            // Ten rated wines of which only one is market-priced still end in notifyError.
            if (vintages.size() < 2) {
                notifyError();
                return;
            }

            // If we have more than 50, then remove that
            if (vintages.size() > 50) {
                vintages.subList(50, vintages.size()).clear();
            }

            setupAdapter(vintages, activity, fragmentManager, actionBandType, marketType);

            adapter.title = "Worth tasting again";
            adapter.cacheVintageYears(userVintages);
            adapter.averagePrices = vintageRatings;
            adapter.selectable = true;
            adapter.hideWineName = true;
            adapter.hideWineryName = true;

            ReviewHelper.prefetchBestReviews(vintages);

            Serializable[] payload = {"Band type", "Worth tasting again", "Position of the band", countItems(),
                    "Layout", getTypeName(adapter), "Number of wines", vintages.size()};
            CoreApplication.instance.logEventWithPayload(showBandType, payload);
            notifySuccess();

        } else {
            notifyError();
        }
    }


}
