/*
 * Handles the asynchronous reply to an explore request for one guide row. A failed, unsuccessful
 * or match-free reply goes to MarketGuideAdapter.showEmptyState. Otherwise a background thread
 * saves each matched vintage to the local database, reloads it, and builds a PerfectBottleAdapter
 * around the reloaded list. It then posts a SelectionResultRunnable to the UI thread with that
 * adapter. The adapter, holder and selections fixed at construction are passed through to that
 * runnable unchanged.
 */
package app.market.band2;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import com.soltator.databasemanager.othermodels.MarketGuideSelections;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import app.bands.MarketBandType;

import java.util.ArrayList;
import java.util.List;

public class ExploreResultCallback implements retrofit2.Callback<ExploreResult> {

    public final MarketGuideAdapter adapter;
    public final MarketGuideAdapter.GuideViewHolder holder;
    public final MarketGuideSelections selections;

    public ExploreResultCallback(MarketGuideAdapter adapter, MarketGuideAdapter.GuideViewHolder holder, MarketGuideSelections selections) {
        this.adapter = adapter;
        this.holder = holder;
        this.selections = selections;
    }

    @Override
    public void onFailure(retrofit2.Call<ExploreResult> call, Throwable t) {
        MarketGuideAdapter.showEmptyState(adapter, holder);
    }

    @Override
    public void onResponse(retrofit2.Call<ExploreResult> call, retrofit2.Response<ExploreResult> response) {
        // An empty matches list is treated exactly like a failed call, so the empty state covers
        // both "no answer" and "no wines".
        if (response.isSuccessful() && response.body() != null && response.body().matches != null && !response.body().matches.isEmpty()) {
            final ExploreResult result = response.body();
            // Database work runs off the main thread; UI objects are only touched again through
            // runOnUiThread at the end.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Vintage> vintages = new ArrayList<>();

                    //Save vintages to DB
                    WineDatabaseHelper.beginTransaction();
                    // If any save or load throws, setTransactionSuccessful is skipped while
                    // finally still ends the transaction, so the batch is not marked successful.
                    try {
                        Vintage temp;
                        for (MatchBackend model : result.matches) {
                            VintageHelper.saveVintage(model.vintage, false);
                            // The vintage is reloaded from the DAO after saving, so the list holds
                            // database entities in the same order as result.matches.
                            temp = WineDatabaseHelper.getVintageDao().load(model.vintage.getId());
                            vintages.add(temp);
                        }

                        WineDatabaseHelper.database.setTransactionSuccessful();
                    } finally {
                        WineDatabaseHelper.database.endTransaction();
                    }

                    PerfectBottleAdapter pba = new PerfectBottleAdapter(adapter.activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_GUIDE, false, adapter.activity.getSupportFragmentManager(), null, "Guide");
                    List<Vintage> items = pba.vintages;
                    // When the new adapter exposes no list, the saved vintages are not added to it
                    // but are still handed to the runnable below.
                    if (items != null) {
                        items.addAll(vintages);
                        pba.notifyDataSetChanged();
                    }
                    pba.selectedPosition = adapter.getBandPosition();
                    pba.activeSession = MarketBandType.MARKET_GUIDE;
                    pba.showHeader = true;
                    List<Long> vintageIds = new ArrayList<Long>();
                    for (Vintage v : vintages) {
                        vintageIds.add(v.getId());
                    }
                    PriceAvailabilityHelper.buildExploreResult(result, true);
                    // ExploreResultCallback.this is needed because a plain this here would be the
                    // anonymous Runnable.
                    adapter.activity.runOnUiThread(new SelectionResultRunnable(ExploreResultCallback.this, holder, selections, pba, vintages));
                }
            }).start();
        } else {
            MarketGuideAdapter.showEmptyState(adapter, holder);
        }
    }
}
