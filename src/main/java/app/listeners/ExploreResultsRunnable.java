/*
 * Applies one page of explore results to the results screen's adapter, as a task that can be
 * posted. Every page appends vintages and price data, refreshes the subtitle and copies the
 * screen's facets to the adapter. Only the first page (offset 0) also prefetches vintage details,
 * replaces the mixed-case banner and its settings, tells the list how the banner row changed, and
 * logs that a banner was shown.
 */
package app.listeners;

import androidx.collection.LongSparseArray;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.io.Serializable;
import java.util.List;

import app.analytics.Analytics;
import app.market.adapters.ExploreResultsAdapter;

public final class ExploreResultsRunnable implements Runnable {
    public final ExploreResultsActivity activity;
    public final MarketBackend marketBackend;
    public final List vintages;
    public final LongSparseArray priceAvailabilities;
    public final long offset;
    public final MixedCase mixedCase;
    public final String mixedCaseSource;
    public final ObjectTypeId objectTypeId;
    public final boolean compactMode;

    public ExploreResultsRunnable(ExploreResultsActivity exploreResultsActivity, MarketBackend marketBackend, List vintages, LongSparseArray priceAvailabilities, long offset, MixedCase mixedCase, String mixedCaseSource, ObjectTypeId objectTypeId, boolean compactMode) {
        this.activity = exploreResultsActivity;
        this.marketBackend = marketBackend;
        this.vintages = vintages;
        this.priceAvailabilities = priceAvailabilities;
        this.offset = offset;
        this.mixedCase = mixedCase;
        this.mixedCaseSource = mixedCaseSource;
        this.objectTypeId = objectTypeId;
        this.compactMode = compactMode;
    }

    @Override
    public final void run() {
        ExploreResultsActivity exploreResultsActivity = this.activity;
        MarketBackend marketBackend = this.marketBackend;
        List vintages = this.vintages;
        LongSparseArray priceAvailabilities = this.priceAvailabilities;
        long offset = this.offset;
        MixedCase mixedCase = this.mixedCase;
        String source = this.mixedCaseSource;
        ObjectTypeId objectTypeId = this.objectTypeId;
        boolean compactMode = this.compactMode;
        // Without market data the adapter keeps whatever currency it already had.
        if (marketBackend != null) {
            exploreResultsActivity.adapter.currency = marketBackend.currency;
        }
        // addVintages appends to the adapter's list and, for deduplicating adapters, drops weaker
        // vintages of the same wine across old and new pages.
        exploreResultsActivity.adapter.addVintages(vintages);
        exploreResultsActivity.adapter.setPriceAvailabilities(priceAvailabilities);
        exploreResultsActivity.updateSubtitle();
        // An offset of 0 marks the first page, the only one that sets the banner and prefetches.
        if (offset == 0) {
            if (!vintages.isEmpty()) {
                for (Vintage vintage : (List<Vintage>) vintages) {
                    if (vintage.getPriceAvailability() != null
                            && vintage.getPriceAvailability().getMarketPrice() != null
                            && vintage.getPriceAvailability().getMarketPrice().getDiscounted_from() > 0.0f) {
                        break;
                    }
                }
                // Prefetch is requested only when the first page has at least one vintage.
                exploreResultsActivity.prefetchVintageDetails(1, 1);
            }
            ExploreResultsAdapter exploreResultsAdapter = exploreResultsActivity.adapter;
            // The previous banner is read before it is overwritten, because the notify step below
            // compares old and new.
            MixedCase previousMixedCase = exploreResultsAdapter.mixedCase;
            exploreResultsAdapter.mixedCase = mixedCase;
            exploreResultsAdapter.mixedCaseSource = source;
            exploreResultsAdapter.objectType = objectTypeId;
            exploreResultsAdapter.isCompactMode = compactMode;
            // The old and new banner decide whether its row is changed, removed or inserted.
            // The banner row is the last header row; once removed, it no longer counts as one.
            if (previousMixedCase != null && mixedCase != null) {
                // With two other header rows the banner sits at position 2: a change or insert
                // notifies 3 - 1 = 2, and a removal notifies 2, the count once the banner no
                // longer counts.
                exploreResultsAdapter.notifyItemChanged(exploreResultsAdapter.getHeaderCount() - 1);
            } else if (previousMixedCase != null && mixedCase == null) {
                exploreResultsAdapter.notifyItemRemoved(exploreResultsAdapter.getHeaderCount());
            } else if (previousMixedCase == null && mixedCase != null) {
                exploreResultsAdapter.notifyItemInserted(exploreResultsAdapter.getHeaderCount() - 1);
            }
            // The banner-shown event is logged every time a first page arrives with a banner,
            // including reloads.
            if (mixedCase != null) {
                Serializable[] properties = {"Banner", "mixed_case_explore", "Type", objectTypeId};
                CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Show, properties);
            }
        }
        ExploreResultsAdapter exploreResultsAdapter = exploreResultsActivity.adapter;
        // Facets are copied on every page, not just the first, before the tab alphas are
        // recomputed from them.
        exploreResultsAdapter.facets = exploreResultsActivity.facets;
        exploreResultsAdapter.updateAllTabAlphas();
    }
}
