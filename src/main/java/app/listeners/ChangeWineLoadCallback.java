/*
 * Retrofit callback for the winery's wine list request; it writes only into the activity's public
 * views and fields. An error status or empty body shows the offline layout with connectivity
 * texts, and a network failure shows it with offline texts. A good reply is turned into
 * SearchWines rows, bucketed by WineType in first-seen order, and each bucket becomes one section
 * of a SectionedListAdapter. Whether the list or the no-match text shows depends on the activity's
 * count of listed wines.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.checkout.util.CheckoutUtils;
import app.ui.adapters.SectionedListAdapter;
import app.ui.adapters.WineSearchAdapter2;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Loads the winery's other wines for the change-wine list: groups them by wine type, one section
 * a type, or shows the offline or no-match state.
 */
public class ChangeWineLoadCallback implements Callback<List<WineBackend>> {

    public final WineListForChangeWine activity;

    public ChangeWineLoadCallback(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<WineBackend>> call, Response<List<WineBackend>> response) {
        // Hidden first, so every outcome below, the early return included, ends the spinner.
        activity.loadingProgress.setVisibility(View.GONE);
        if (!response.isSuccessful() || response.body() == null) {
            activity.offlineLayout.setVisibility(View.VISIBLE);
            activity.errorMessageView.setText(activity.getString(R.string.networkconnectivity_title));
            activity.tryAgainView.setText(activity.getString(R.string.networkconnectivity_desc));
            return;
        }
        // LinkedHashMap keeps types in the order they first appear: e.g. red, white, red gives the
        // sections red, then white.
        Map<WineType, List<SearchWines>> groups = new LinkedHashMap<>();
        // Ends up as the first non-null winery name in the reply, or stays null if no wine has a
        // winery.
        String wineryName = null;
        for (WineBackend wine : response.body()) {
            SearchWines item = new SearchWines();
            item.wine_id = wine.getId();
            item.wine_name = wine.getName();
            item.winery_name = wine.winery != null ? wine.winery.getName() : null;
            item.wine_type = wine.getType_id() != null ? wine.getType_id().number() : null;
            item.wine_label = VintageHelper.getBackendLabelMediumUri(wine.image);
            if (wineryName == null) {
                wineryName = item.winery_name;
            }
            // A null type id is a valid LinkedHashMap key, so all untyped wines share one bucket.
            List<SearchWines> group = groups.get(wine.getType_id());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(wine.getType_id(), group);
            }
            group.add(item);
        }
        // Replaces any earlier grouping on the activity; the entry order matches the sections
        // added below.
        activity.wineGroups = new ArrayList<Map.Entry<WineType, List<SearchWines>>>(groups.entrySet());
        activity.wineAdapter = new SectionedListAdapter(activity);
        for (Map.Entry<WineType, List<SearchWines>> group : activity.wineGroups) {
            WineSearchAdapter2 adapter = new WineSearchAdapter2(activity, R.layout.changewinelist_item,
                    group.getValue(), group.getKey(), wineryName);
            // The null-type bucket gets the generic matching-wines title; toUpperCase() with no
            // argument uses the default locale.
            String title = group.getKey() != null
                    ? CheckoutUtils.getWineTypeLabel(group.getKey(), activity) : activity.getString(R.string.matching_wines_caps);
            activity.wineAdapter.addSection(title.toUpperCase(), adapter);
            // Overwritten on each pass, so after the loop it holds the last section's adapter, or
            // keeps its old value when there were no wines.
            activity.searchResults = adapter;
        }
        // Decided by the activity's own count rather than the reply size; at zero the adapter is
        // detached and the no-match text shown.
        if (activity.countListedWines() > 0) {
            activity.noMatchText.setVisibility(View.GONE);
            activity.wineListView.setVisibility(View.VISIBLE);
            activity.wineListView.setAdapter(activity.wineAdapter);
        } else {
            activity.wineListView.setAdapter(null);
            activity.noMatchText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<List<WineBackend>> call, Throwable t) {
        // Transport failures, where no response arrived, get the offline wording instead of the
        // connectivity texts used in onResponse.
        activity.loadingProgress.setVisibility(View.GONE);
        activity.offlineLayout.setVisibility(View.VISIBLE);
        activity.errorMessageView.setText(activity.getString(R.string.no_internet_connection));
        activity.tryAgainView.setText(activity.getString(R.string.try_again_when_you_are_online));
    }
}
