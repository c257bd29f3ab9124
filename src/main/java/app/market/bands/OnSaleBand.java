/*
 * Fills a horizontal market band with vintages on sale for one wine list. load runs a
 * VintageExploreJob synchronously and drops excluded vintages. It needs at least two left before
 * it sets up the base class's adapter and logs a band-shown event; otherwise, or on an
 * IOException, it reports an error. Holder creation adds a scroll listener and, once an adapter
 * exists, starts loading deal prices.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.views.BubblesTextureView;

import app.analytics.Analytics;
import app.jobs.VintageExploreJob;
import app.loader.LoadCallback;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import app.market.band.BaseMarketBandBinder;
import app.vintage.TrackingSource;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class OnSaleBand extends BaseMarketBandBinder {

    /**
     * trackingEvent and filter are passed on to the adapter built in load.
     */
    public Analytics.Event trackingEvent;

    public final long wineListId;

    public TrackingSource filter;

    public OnSaleBand(@NonNull AdapterConfig builder, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, long wineListId, Analytics.Event trackingEvent, TrackingSource filter) {
        super(builder);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.wineListId = wineListId;
        this.trackingEvent = trackingEvent;
        this.filter = filter;
    }

    @Override
    public void onBindViewHolder(MarketBandViewHolder holder, int position) {
    }

    @Override
    public MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {
        MarketBandViewHolder vh = super.onCreateViewHolder(parent);
        addScrollListener(vh.recyclerView);
        // The adapter exists only after a successful load, so deal prices are requested only for a
        // band that has vintages.
        if (adapter != null) {
            loadDealPrices(0, 3, null);
        }

        return vh;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.GRAPAVINE;
    }

    @Override
    public int getSchemeRes() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.on_sale_right_now);
    }

    @Override
    public void load(LoadCallback callback) {
        canceled = false;
        this.callback = callback;
        VintageExploreJob job = new VintageExploreJob(wineListId, Boolean.TRUE, true, false);

        try {
            // onRun executes the job on the calling thread, and its vintages and match result are
            // then read back from the job.
            job.onRun();
            List<Vintage> vintages = job.vintages;
            removeExcluded(vintages);
            // Example: a single vintage left after exclusion is too few for the band and ends in
            // notifyError, as does a null list.
            if (vintages != null && vintages.size() > 1) {
                setupAdapter(vintages, activity, fragmentManager, trackingEvent, filter);
                adapter.title = "On sale right now";
                adapter.loaded = true;
                adapter.selectable = true;
                adapter.loadCountry(true);
                // The wine list id is stored in the adapter's lastVintageId field, and the job's
                // match result becomes the market price types.
                adapter.lastVintageId = wineListId;
                adapter.marketPriceTypes = job.matchResult;
                CoreApplication.instance.logEventWithPayload(Analytics.Event.MERCHANT_STOREFRONT_SHOW_BAND,
                        new Serializable[]{"Band type", "On sale right now", "Layout", getTypeName(adapter)});
                notifySuccess();
            } else {
                notifyError();
            }

        } catch (IOException e) {
            notifyError();
        }
    }
}
