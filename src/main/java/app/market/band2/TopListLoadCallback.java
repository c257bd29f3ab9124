/*
 * Retrofit callback for one top list request. On success it stores the list, its rankings and its
 * vintages in a single database transaction. It also caches the items in the static topListCache
 * keyed by list id. It then builds a PerfectBottleAdapter, loads best reviews into it, starts a
 * NotifyAdapterRunnable on a new thread with the adapter's vintage ids, and attaches the adapter
 * to the holder's wines list. Failures and unsuccessful responses change nothing.
 */
package app.market.band2;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketSettingsManager;
import d.v.reviews.cache.ReviewHelper;
import app.bands.MarketBandType;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.checkout.util.CheckoutUtils;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

public class TopListLoadCallback implements Callback<TopListBackend> {

	public final EditorialTopListsBand owner;
	public final EditorialTopListsBand.EditorialTopListViewHolder holder;

	public TopListLoadCallback(EditorialTopListsBand s, EditorialTopListsBand.EditorialTopListViewHolder holder) {
		owner = s;
		this.holder = holder;
	}

	/**
	 * The list keeps whatever adapter it already had; no retry is made.
	 */
	@Override
	public void onFailure(Call<TopListBackend> call, Throwable t) {
		// Nothing to do on failure.
	}

	@Override
	public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {

		if (response.isSuccessful()) {
			TopListBackend topListBackend = response.body();

			CheckoutUtils.saveTopList(topListBackend);

			List<Vintage> vintages = new ArrayList<>();

			// If any save throws, setTransactionSuccessful is skipped and endTransaction in
			// finally rolls the whole batch back.
			WineDatabaseHelper.beginTransaction();
			try {
				CheckoutUtils.saveTopListRankings(topListBackend.items, topListBackend.getId());
				// With null or empty items there is no cache entry and no vintages, but an adapter
				// is still built and attached.
				if (topListBackend.items != null && !topListBackend.items.isEmpty()) {
					EditorialTopListsBand.topListCache.put(topListBackend.getId(), topListBackend.items);
					for (TopListItem item : topListBackend.items) {
						VintageHelper.saveVintage(item.getVintage(), false);
						vintages.add(item.getVintage());
					}
				}
				WineDatabaseHelper.database.setTransactionSuccessful();
			} finally {
				WineDatabaseHelper.database.endTransaction();
			}

			PerfectBottleAdapter adapter =
				new PerfectBottleAdapter(
					owner.activity,
					Analytics.Event.MARKET_ACTION_BAND,
					TrackingSource.MARKET_EDITORIAL,
					false,
					owner.activity.getSupportFragmentManager());
			adapter.showAddToCart = MarketSettingsManager.hasDealsOnly();
			// Uses the band's getSafeCount as the adapter's selectedPosition.
			adapter.selectedPosition = owner.getSafeCount();
			adapter.activeSession = MarketBandType.EDITORIAL_TOP_LISTS;

			ReviewHelper.loadBestReviews(adapter, vintages);

			RecyclerView winesList = holder.winesList;
			ArrayList<Long> ids = new ArrayList<>();
			// Ids come from the adapter's own list, not from the local vintages list, so they
			// match whatever the adapter holds after loadBestReviews.
			List<Vintage> adapterVintages = adapter.getVintages();
			if (adapterVintages != null) {
				for (Vintage vintage : adapterVintages) {
					ids.add(vintage.getId());
				}
			}
			Runnable runnable = new NotifyAdapterRunnable(ids, winesList, adapter);
			// The runnable runs on its own thread, while setAdapter below runs right away on the
			// callback thread without waiting for it.
			new Thread(runnable).start();
			holder.winesList.setAdapter(adapter);
		}
	}
}
