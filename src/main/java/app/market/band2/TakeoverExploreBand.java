/*
 * Loads a takeover band from an explore URI instead of through the usual `load` path.
 * `loadFromUri` runs a blocking explore request for up to 20 matches, saves each vintage and
 * reloads it from the database. It then requests prices, preloads the vintages and builds a band
 * adapter. The finished band entry is posted to the fragment's list through
 * `TakeOverInsertRunnable`. The title and subtitle passed in are stored and later served by
 * `getBandTitle` and `formatTitle`.
 */
package app.market.band2;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.callbacks.BandCallback;
import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.market.adapters.TakeOverInsertRunnable;
import app.market.adapters.GroupPostCallback;
import app.preload.VintagePreloader;
import app.sections.BandContext;
import app.bands.MarketBandType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Takeover explore band: shows the vintages matched by an explore URI.
 */
public class TakeoverExploreBand extends BaseBand {
    /**
     * Set by `loadFromUri`, so it stays null until that method runs.
     */
    public String title;
    public String subtitle;

    public TakeoverExploreBand(BandContext sectionAdapter, FragmentActivity activity) {
        super(sectionAdapter, activity, Analytics.Event.MARKET_ACTION_BAND);
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.TAKE_OVER_EXPLORE;
    }

    @Override
    public String formatTitle(String s) {
        return subtitle;
    }

    @Override
    public String getBandTitle() {
        return title;
    }

    @Override
    public TrackingSource getElbeVik() {
        return TrackingSource.MARKET_TAKEOVER_EXPLORE;
    }

    /**
     * Runs synchronously on the caller's thread. The callback must be a `GroupPostCallback`, or
     * the cast further down throws. When the request fails or matches nothing, the method returns
     * without calling the callback at all.
     */
    public void loadFromUri(Uri uri, String title, String subtitle, BandCallback callback) throws IOException {
        this.title = title;
        this.subtitle = subtitle;
        Response response = ApiClient.getInstance().getService().explore(uri.toString(), 20).execute();
        if (response.isSuccessful()) {
            ExploreResult result = (ExploreResult) response.body();
            if (result != null && result.records_matched > 0) {
                ArrayList<Vintage> vintages = new ArrayList<>();
                for (MatchBackend match : result.matches) {
                    VintageHelper.saveVintage(match.vintage, false);
                    VintageDao dao = WineDatabaseHelper.getVintageDao();
                    // Each match is saved first and then loaded back through the DAO, so the list
                    // holds database entities.
                    vintages.add((Vintage) AppUtils.loadVintage(match.vintage, dao));
                }
                ArrayList<Long> vintageIds = new ArrayList<>();
                for (Vintage vintage : vintages) {
                    vintageIds.add(Long.valueOf(vintage.getId()));
                }
                PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
                VintagePreloader.instance.preload(vintages);
                PerfectBottleAdapter adapter = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND,
                        TrackingSource.MARKET_TAKEOVER_EXPLORE, false);
                // When the adapter has no vintage list, the vintages are not added, but the empty
                // adapter is still posted.
                List<Vintage> items = adapter.vintages;
                if (items != null) {
                    items.addAll(vintages);
                    adapter.refreshVintages(); adapter.notifyDataSetChanged();
                }
                adapter.title = "Takeover Explore";
                adapter.bandMode = true;
                adapter.selectedPosition = getBandPosition();
                // The band goes in as a single style entry wrapping the adapter, with no second
                // value.
                Object[] bandItems = {new BaseBand.StyleEntry(adapter, null)};
                GroupPostCallback marketCallback = (GroupPostCallback) callback;
                // Without a recycler view on the fragment nothing is posted, so the loaded band is
                // never inserted.
                ViewGroup container = marketCallback.fragment.recyclerView;
                if (container != null) {
                    // hand the loaded band over on the UI thread
                    container.post(new TakeOverInsertRunnable(marketCallback, bandItems));
                }
            }
        }
    }

    @Override
    public Long getBandId() {
        return null;
    }

    @Override
    public String getAnalyticsName() {
        return "Takeover Explore";
    }
}
