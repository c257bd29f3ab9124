/*
 * Handles the "more filters" explore button. It records an analytics event, then opens the explore
 * results screen by class name with a red-and-white type filter and, when both bounds are set, the
 * current price range. The same types and price bounds are stored as a GarvoDexSearch through
 * CameraPrefKeys.saveSearch before the activity starts.
 */
package app.garvodex.filter2;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

import app.analytics.Analytics;
import d.v.filters.FilterTracking;
import app.wine.filter.CameraPrefKeys;

import java.util.ArrayList;

public class ExploreMoreFiltersClickListener implements View.OnClickListener {
    public ExploreMoreFiltersClickListener(WineFilterAdapter adapter) {

    }

    @Override
    public void onClick(final View v) {
        FilterTracking.trackAnalytics(Analytics.Event.EXPLORE_BUTTON_MORE_FILTERS);

        Intent intent = new Intent();
        intent.setClassName(v.getContext(), "com.soltator.activities.ExploreResultsActivity");

        ArrayList<WineType> types = new ArrayList<>();
        types.add(WineType.RED);
        types.add(WineType.WHITE);
        intent.putExtra("types", types);

        Float[] priceRange = WineFilterAdapter.getPriceRange();
        // Price extras go into the intent only when both bounds are present; a half-set range is
        // left out of the intent entirely.
        if (priceRange[0] != null && priceRange[1] != null) {
            intent.putExtra("price_min", priceRange[0]);
            intent.putExtra("price_max", priceRange[1]);
        }

        Float priceMin = priceRange[0];
        Float priceMax = priceRange[1];


        GarvoDexSearch search = new GarvoDexSearch();
        search.setWine_types(types);
        search.setFood_pairing_ids(null);
        search.setWine_style_ids(null);
        search.setPrice_range_minimum(priceMin);
        search.setPrice_range_maximum(priceMax);


        CameraPrefKeys.saveSearch(search);

        v.getContext().startActivity(intent);
    }
}
