/*
 * Shows one editorial top list as a market band with a title, an image and a scrolling row of
 * wines. handleError does the loading: it fetches the lists for the user's country and state,
 * picks one at random, stores its vintages, keeps the ones with a positive price, and feeds them
 * to one shared PerfectBottleAdapter. onCreateViewHolder attaches that shared adapter and reads
 * topList for the header, so the load needs to finish before holders are created. onBindViewHolder
 * only sets the image and tracks the band.
 */
package app.market.band2;

import app.sections.BandContext;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.listeners.VintageListAdapter;
import app.market.actions.MarketSettingsManager;
import app.market.band.BandAdapter;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TopBandAdapter extends BandAdapter {
    public static String TAG = "b2";
    /**
     * One list adapter serves the band for its whole life; every holder created shares it, and
     * loaded vintages are appended to it.
     */
    public final PerfectBottleAdapter adapter;

    /**
     * Set by handleError from the chosen list; it is null until then, which leaves the header text
     * empty.
     */
    public TopList topList;

    public int position = 0;

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.TOP_BAND;
    }

    public TopBandAdapter(BandContext host, final FragmentActivity activity) {
        super(host);
        this.adapter = new PerfectBottleAdapter(activity,
                Analytics.Event.MARKET_ACTION_BAND,
                TrackingSource.MARKET_TOP_BAND, false, activity.getSupportFragmentManager());
        adapter.title = "Top band";
        // Add-to-cart buttons follow the deals-only market setting as read at construction.
        adapter.showAddToCart = MarketSettingsManager.hasDealsOnly();
    }

    @Override
    public void handleError(final BandCallback bandCallback) throws IOException {
        // Locking on this keeps two loads of the same band from interleaving their writes to
        // topList and the adapter.
        synchronized (this) {
            String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
            retrofit2.Response response = ApiClient.getInstance().getApi().getTopLists(CoreApplication.getCurrentUserId(), "editorial_marketing", country,
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), true).execute();

            if (response.isSuccessful()) {
                List<TopListBackend> topListBackends = (List<TopListBackend>) response.body();

                if (topListBackends != null && !topListBackends.isEmpty()) {
                    // One list is picked uniformly at random, so repeated loads may show different
                    // lists.
                    final TopListBackend topListBackend = topListBackends.get(new Random().nextInt(topListBackends.size()));

                    topList = CheckoutUtils.saveTopList(topListBackend);

                    // The capacity of 50 is only a starting size; lists with more items still fit.
                    List<Long> vids = new ArrayList<Long>(50);

                    // Store vintages
                    WineDatabaseHelper.beginTransaction();
                    // All vintages are saved in one transaction. If a save throws, endTransaction
                    // still runs in finally, without setTransactionSuccessful having been called.
                    try {
                        for (TopListItem topListItem : topListBackend.items) {
                            VintageHelper.saveVintage(topListItem.getVintage(), false);
                            vids.add(Long.valueOf(topListItem.getVintage().getId()));
                        }
                        WineDatabaseHelper.database.setTransactionSuccessful();
                    } finally {
                        WineDatabaseHelper.database.endTransaction();
                    }
                    PriceAvailabilityResponse items = PriceAvailabilityHelper.fetchPriceAvailabilities(vids);

                    List<Vintage> localVintages = new ArrayList<>();
                    // A null price response leaves no vintages, which ends in onError.
                    if (items != null) {
                        for (Map.Entry<Long, PriceAvailabilityBackend> entry : items.vintages.entrySet()) {
                            // Keeps only entries with a price above zero whose vintage id belongs
                            // to this list and whose vintage loads from the database.
                            if (entry.getValue() != null && PriceAvailabilityHelper.getBackendPriceAmount(entry.getValue()) > 0.0F) {
                                long vintageId = entry.getValue().vintage.id;
                                if (vids.contains(vintageId)) {
                                    Vintage vint = WineDatabaseHelper.getVintageDao().load(vintageId);
                                    if (vint != null) {
                                        localVintages.add(vint);
                                    }
                                }
                            }
                        }
                    }

                    // At least two priced vintages are required. For example, a ten-item list with
                    // two priced vintages succeeds, while one with a single priced vintage leads
                    // to onError.
                    if (localVintages.size() > 1) {
                        adapter.selectable = true;
                        ReviewHelper.prefetchBestReviews(localVintages);

                        VintageListAdapter listAdapter = adapter;
                        List vintages = listAdapter.vintages;
                        // The vintages are appended to whatever the shared adapter already holds,
                        // and only when its list exists.
                        if (vintages != null) {
                            vintages.addAll(localVintages);
                            listAdapter.refreshVintages(); listAdapter.notifyDataSetChanged();
                        }
                        // On success the callback receives the saved TopList, not the vintages.
                        bandCallback.onSuccess(topList);
                        return;
                    }
                }
            }

            // on error or empty
            bandCallback.onError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopBandViewHolder topBandViewHolder = (TopBandViewHolder) viewHolder;
        TopList topListBackend = (TopList) getItem(position);
        // The image URL prefers the locally stored image URI, then the remote location. If neither
        // is available, no request is made and the view is left untouched.
        if (topListBackend.getWineImage() != null) {
            String url = null;
            Uri localImageUrl = VintageHelper.getLocalImageUri(topListBackend.getWineImage());

            if (!(localImageUrl == null || TextUtils.isEmpty(localImageUrl.toString()))) {
                url = localImageUrl.toString();
            } else if (!TextUtils.isEmpty(topListBackend.getWineImage().getLocation())) {
                url = topListBackend.getWineImage().getLocation();
            }
            if (url != null) {
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(url);
                request.fit();
                request.centerCrop();
                request.into(topBandViewHolder.image, null);
            }
        }
        // Tracked on every bind, with the list name and a fixed layout label.
        trackBandShown(position, "Name", topListBackend.getName(), "Layout", "Perfect Bottles");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        TopBandViewHolder viewHolder = new TopBandViewHolder(inflateView(R.layout.market_top_band, viewGroup));

        // The band position is the adapter's item count at the time the holder is created.
        adapter.selectedPosition = getSafeCount();
        viewHolder.wines.setAdapter(adapter);

        // Endless scrolling is wired to this band and to the new holder.
        viewHolder.wines.addOnScrollListener(new EndlessScrollListener(this, viewHolder));

        // The header text comes from topList at creation time; binding does not update it.
        viewHolder.title.setText(topList != null ? topList.getName() : "");
        viewHolder.subtitle.setText(topList != null && topList.getShort_description() != null
                && !TextUtils.isEmpty(topList.getShort_description())
                ? topList.getShort_description() : "");

        // Scrolling is not nested into the parent, and the row's size is treated as fixed.
        viewHolder.wines.setNestedScrollingEnabled(false);
        viewHolder.wines.setHasFixedSize(true);
        return viewHolder;
    }

    public static class TopBandViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public RecyclerView wines;
        public ImageView image;

        public TopBandViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            wines = view.findViewById(R.id.wines);
            image = view.findViewById(R.id.image);
        }
    }

    @Override
    public String getBandTitle() {
        return "Top band";
    }
}
