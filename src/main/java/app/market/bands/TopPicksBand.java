/*
 * Shows a top-picks market band built from vintages related to one wine id. loadData runs a
 * VintageExploreJob synchronously and drops excluded vintages. When any vintages remain, it builds
 * the adapter with the job's match prices, logs an analytics event and signals success. An empty
 * result or an IOException signals an error. The title, the optional subtitle and the barrel
 * bubble scheme come from overrides of the base band binder.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.views.BubblesTextureView;

import app.analytics.Analytics;
import app.jobs.VintageExploreJob;
import app.market.actions.MarketBandBinder;
import app.market.band.BaseMarketBandBinder;
import app.loader.LoadCallback;
import app.vintage.TrackingSource;

import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class TopPicksBand extends BaseMarketBandBinder {

    public final long wineId;
    /**
     * Optional text inserted into the subtitle; when it is null the band has no subtitle.
     */
    public final String subtitleArg;
    public Analytics.Event bandType;

    public TrackingSource tracker;

    public TopPicksBand(AdapterConfig config, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, long wineId, String subtitle, Analytics.Event bandType,
                        TrackingSource tracker) {
        super(config);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.wineId = wineId;
        this.subtitleArg = subtitle;
        this.bandType = bandType;

        this.tracker = tracker;
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder createViewHolder(ViewGroup parent) {
        MarketBandBinder.MarketBandViewHolder viewHolder = super.createViewHolder(parent);

        addScrollListener(viewHolder.recyclerView);

        // Deal prices load only if loadData has already created the adapter.
        if (adapter != null) {
            loadDealPrices(0, 3, null);
        }
        return viewHolder;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public String getSubtitle() {
        return subtitleArg != null ? activity.getString(R.string.top_picks_for_you_subtitle, subtitleArg) : null;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.top_picks_for_you);
    }

    @Override
    public void loadData(LoadCallback callback) {
        canceled = false;

        this.callback = callback;
        // onRun is called directly, so the job's work runs on the thread that calls loadData.
        VintageExploreJob job = new VintageExploreJob(wineId, null, true, true);

        try {
            job.onRun();
            List<Vintage> jobVintages = job.vintages;

            // Exclude
            removeExcluded(jobVintages);

            // Exclusion runs before the emptiness check, so a list emptied by exclusion ends in an
            // error.
            if (jobVintages != null && !jobVintages.isEmpty()) {
                setupAdapter(jobVintages, activity, fragmentManager, bandType, tracker);
                // The fixed English title is also sent as the band type with the analytics event.
                adapter.title = "Top picks for you";
                adapter.lastVintageId = wineId;
                adapter.selectable = true;
                adapter.loadCountry(true);
                adapter.marketPriceTypes = job.matchResult;
                CoreApplication.instance.logEventWithPayload(Analytics.Event.MERCHANT_STOREFRONT_SHOW_BAND,
                        new Serializable[]{"Band type", adapter.title, "Layout", getTypeName(adapter)});
                notifySuccess();
                return;
            }
        } catch (IOException e) {
            notifyError();
        }
        notifyError();
    }

    @Override
    public void bindViewHolder(MarketBandBinder.MarketBandViewHolder holder, int position) {
    }
}
