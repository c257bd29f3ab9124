/*
 * Builds the editorial top-lists band of the market screen. handleError fetches the editorial top
 * lists for the user's country and state and hands them to the band callback, wrapped in an
 * EditorialTopListsResult. onBindViewHolder then fills one card per position with the list's name,
 * description and image. It fills the card's horizontal wines list from the static topListCache,
 * or enqueues a fetch with TopListLoadCallback when the list's items are not cached. Scroll
 * offsets per position are kept in scrollPositions and reapplied on each bind, and the touch,
 * scroll and read-more listeners each receive this band instance.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.market.actions.MarketSettingsManager;
import app.api.ApiClient;
import d.v.reviews.cache.ReviewHelper;
import app.bands.MarketBandType;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.sections.BandContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EditorialTopListsBand extends BandAdapter {

    public static String TAG = "s0";
    /**
     * Shared by every instance of the band and keyed by top list id. It is a strong-reference
     * cache of at most 500 entries, and each entry expires one day (86,400,000 ms) after it is
     * put. A hit in onBindViewHolder builds the wines adapter at once; a miss triggers a network
     * fetch.
     */
    public static org.greenrobot.essentials.ObjectCache<Long, List<TopListItem>> topListCache = new org.greenrobot.essentials.ObjectCache<>(org.greenrobot.essentials.ObjectCache.ReferenceType.STRONG, 500, TimeUnit.DAYS.toMillis(1));
    public FragmentActivity activity;
    public boolean isLoaded;
    public int position;
    /**
     * Maps a band position to a scroll position of that card's wines list. It is read on bind,
     * where a position with no entry leaves the list's scroll untouched.
     */
    public Map<Integer, Integer> scrollPositions = new HashMap<>();

    public int maxWines = 5;
    public int offset = 0;

    public EditorialTopListsBand(BandContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.EDITORIAL_TOP_LISTS;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {
        // Country falls back to "us" and state to null when the preferences hold no value;
        // "editorial" selects the kind of top lists requested.
        retrofit2.Response listApiResponse = ApiClient.getInstance().getApi().getTopLists(CoreApplication.getCurrentUserId(), "editorial", CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), false).execute();

        if (listApiResponse.isSuccessful()) {
            List<TopListBackend> topLists = (List<TopListBackend>) listApiResponse.body();

            // One slot per top list, all left null here.
            DialogFragment[] fragments = new DialogFragment[topLists.size()];

            topLists.size();

            // An empty list is reported as an error, so the callback only gets a result holding at
            // least one top list.
            if (topLists.size() > 0) {
                callback.onSuccess(new EditorialTopListsResult(topLists, fragments));
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditorialTopListViewHolder editorialTopListViewHolder = (EditorialTopListViewHolder) holder;
        EditorialTopListsResult result = (EditorialTopListsResult) getItem(position);

        // With no top lists nothing is bound, and the card's views keep whatever they held.
        if (!result.topLists.isEmpty()) {
            // The adapter position also indexes the top lists, so position 0 shows the first list
            // and position 1 the second.
            TopListBackend topList = result.topLists.get(position);

            trackBandShown(position, "Name", topList.getName());

            editorialTopListViewHolder.titleView.setText(topList.getName());
            editorialTopListViewHolder.descriptionView.setText(topList.getDescription());

            // No image request is made when the image has no usable variation URI.
            if (VintageHelper.getVariationUri(topList.image.variations) != null) {
                com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(VintageHelper.getVariationUri(topList.image.variations));
                imageRequest.fit();
                imageRequest.into(editorialTopListViewHolder.imageView, null);
            }

            editorialTopListViewHolder.winesList.setOnTouchListener(new BandTouchListener(this, editorialTopListViewHolder));
            editorialTopListViewHolder.readMoreButton.setOnClickListener(new ReadMoreClickListener(this, topList, position, result));
            // Cleared before adding so a recycled holder doesn't keep the scroll listener from an
            // earlier bind at another position.
            editorialTopListViewHolder.winesList.clearOnScrollListeners();
            editorialTopListViewHolder.winesList.addOnScrollListener(new MarketScrollListener(this, editorialTopListViewHolder, position));

            if (topListCache.containsKey(topList.getId())) {
                List<TopListItem> listItems = topListCache.get(topList.getId());
                // Vintages are collected from the cached items; a null or empty cached list gives
                // an empty vintage list instead of failing.
                List<Vintage> vintages = new ArrayList<>();

                if (listItems != null && !listItems.isEmpty()) {
                    for (TopListItem listItem : listItems) {
                        vintages.add(listItem.getVintage());
                    }
                }

                // A fresh compact adapter is built on every bind; add-to-cart shows only when the
                // market is in deals-only mode.
                PerfectBottleAdapter band = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_EDITORIAL, false, activity.getSupportFragmentManager());
                band.showAddToCart = MarketSettingsManager.hasDealsOnly();
                band.selectedPosition = getSafeCount();
                band.activeSession = MarketBandType.EDITORIAL_TOP_LISTS;
                band.compactLayout = true;

                // The collected vintages are not added to the adapter here; they reach it only
                // through this call.
                ReviewHelper.loadBestReviews(band, vintages);

                editorialTopListViewHolder.winesList.setAdapter(band);
            } else {
                // On a cache miss the list's items are fetched asynchronously, and
                // TopListLoadCallback gets the holder to fill.
                ApiClient.getInstance().getApi().getTopList(topList.getId().toString()).enqueue(new TopListLoadCallback(this, editorialTopListViewHolder));
            }

            // Restores this card's scroll: for example, an entry of 3 for position 2 scrolls that
            // card's wines list to item 3.
            Integer storedPosition = scrollPositions.get(position);

            if (storedPosition != null) {
                editorialTopListViewHolder.winesList.getLayoutManager().scrollToPosition(storedPosition);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_editorial_top_list, parent, false);
        return new EditorialTopListViewHolder(view);
    }

    @Override
    public String getBandTitle() {
        return "Editorial";
    }

    /**
     * Value given to the callback by handleError and read back through getItem in
     * onBindViewHolder.
     */
    public static class EditorialTopListsResult {
        public final List<TopListBackend> topLists;
        public final DialogFragment[] fragments;

        public EditorialTopListsResult(List<TopListBackend> topLists, DialogFragment[] fragments) {
            this.topLists = topLists;
            this.fragments = fragments;
        }
    }

    public static class EditorialTopListViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout descriptionGroup;
        public TextView titleView;
        public TextView descriptionView;
        public ImageView imageView;
        public Button readMoreButton;
        public RecyclerView winesList;

        public EditorialTopListViewHolder(View view) {
            super(view);

            descriptionGroup = view.findViewById(R.id.description_group);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(R.id.description);
            imageView = view.findViewById(R.id.image);
            readMoreButton = view.findViewById(R.id.read_more);
            winesList = view.findViewById(R.id.wines);

        }
    }
}
