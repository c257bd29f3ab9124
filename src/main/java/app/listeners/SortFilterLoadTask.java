package app.listeners;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.SortAndFilterRecyclerViewActivity;

import app.checkout.util.CheckoutUtils;
import search.filters.SearchFilters;
import app.ui.winetype.BaseWineListAdapter;
import app.ui.winetype.EmptyFilterAdapter;
import app.ui.winetype.FilterSortAdapter;
import app.ui.winetype.FilterTitleAdapter;

import java.util.ArrayList;

import soltator.web.app.R;

/**
 * Loads seven filter-option lists off the main thread, then fills the sort-and-filter adapter's
 * sections and restores the selected option. It holds a strong reference to the activity for the
 * whole load.
 */
public class SortFilterLoadTask extends AsyncTask<Void, Void, Void> {
    public final SortAndFilterRecyclerViewActivity activity;

    public SortFilterLoadTask(SortAndFilterRecyclerViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the main thread before the load, so showing the progress bar here is safe. The bar
     * may be null, so it is checked first.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(activity.progressBar != null)
            activity.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a worker thread. Each list is written into an activity field and read back only in
     * onPostExecute, after the load has finished. The field names do not match their contents: for
     * example, fortifiedWines holds expert reviews and redWines holds grapes.
     */
    @Override
    public Void doInBackground(Void... params) {
        // A fresh wine list view is built for every load, all from the same wineListType and
        // application context.
        activity.wines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadRegionalStyles();
        activity.fortifiedWines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadExpertReviews();
        activity.redWines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadGrapes();
        activity.whiteWines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadPlaces();
        activity.sparklingWines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadCountries();
        activity.roseWines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadFoods();
        activity.dessertWines = CheckoutUtils.createWineListView(activity.wineListType, CoreApplication.instance).loadWineTypes();
        return null;
    }

    /**
     * Runs on the main thread. The progress bar fades from full opacity to zero, and
     * ProgressFadeOutListener is told when the fade ends.
     */
    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
        if(activity.progressBar != null) {
            activity.progressBar.setAlpha(1f);
            activity.progressBar.animate().alpha(0f).setListener(new ProgressFadeOutListener(this));
        }
        FilterSortAdapter adapter = activity.adapter;
        ArrayList<SearchFilters> expertItems = activity.fortifiedWines;
        ArrayList<SearchFilters> regionalItems = activity.wines;
        ArrayList<SearchFilters> grapeItems = activity.redWines;
        ArrayList<SearchFilters> placeItems = activity.whiteWines;
        ArrayList<SearchFilters> countryItems = activity.sparklingWines;
        ArrayList<SearchFilters> foodItems = activity.roseWines;
        ArrayList<SearchFilters> wineTypeItems = activity.dessertWines;
        // The position cache is cleared after every section change, because row positions shift
        // whenever any section's item count changes.
        adapter.positionTypes.clear();
        FilterTitleAdapter titleAdapter = adapter.filterTitleAdapter;
        Activity context = adapter.activity;
        // The title is formatted from the list title and the expert-reviews label. It is inserted
        // at index 0, ahead of any titles already present.
        String title = context.getString(R.string.wines_by_type, adapter.title, context.getString(R.string.expert_reviews));
        titleAdapter.titles.add(0, title);
        adapter.expertFilterAdapter.setItems(expertItems);
        adapter.positionTypes.clear();
        adapter.regionalFilterAdapter.setItems(regionalItems);
        adapter.positionTypes.clear();
        adapter.grapeFilterAdapter.setItems(grapeItems);
        adapter.positionTypes.clear();
        adapter.placesFilterAdapter.setItems(placeItems);
        adapter.positionTypes.clear();
        adapter.countriesFilterAdapter.setItems(countryItems);
        adapter.positionTypes.clear();
        adapter.foodFilterAdapter.setItems(foodItems);
        adapter.positionTypes.clear();
        adapter.wineTypeFilterAdapter.setItems(wineTypeItems);
        adapter.positionTypes.clear();

        // Restore the previously selected option in the matching filter section
        Integer selectedType = adapter.filterType;
        // The saved selection is restored only when both the filter type and the value are set.
        // The value is always compared as a string, so numeric ids go through String.valueOf
        // first.
        if (selectedType != null && adapter.filterItemName != null) {
            int type = selectedType;
            String value = adapter.filterItemName;
            // Type codes map to sections as follows: 6 is experts, 5 is regional styles, 2 is
            // grapes, 0 is places, 1 is countries, 3 is foods and 4 is wine types. The loop does
            // not break, so if several options match, the last match wins.
            if (type == 6) {
                BaseWineListAdapter expertAdapter = adapter.expertFilterAdapter;
                for (SearchFilters option : expertAdapter.items) {
                    if (String.valueOf(option.expertId).equals(value)) {
                        expertAdapter.selectedPosition = expertAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 5) {
                BaseWineListAdapter regionalAdapter = adapter.regionalFilterAdapter;
                for (SearchFilters option : regionalAdapter.items) {
                    if (String.valueOf(option.styleId).equals(value)) {
                        regionalAdapter.selectedPosition = regionalAdapter.items.indexOf(option);
                        // Only the regional-style loop stops at the first match.
                        break;
                    }
                }
            }
            if (type == 2) {
                BaseWineListAdapter grapeAdapter = adapter.grapeFilterAdapter;
                for (SearchFilters option : grapeAdapter.items) {
                    if (String.valueOf(option.grapeId).equals(value)) {
                        grapeAdapter.selectedPosition = grapeAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 0) {
                BaseWineListAdapter placesAdapter = adapter.placesFilterAdapter;
                for (SearchFilters option : placesAdapter.items) {
                    if (String.valueOf(option.placeLocalId).equals(value)) {
                        placesAdapter.selectedPosition = placesAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 1) {
                BaseWineListAdapter countriesAdapter = adapter.countriesFilterAdapter;
                for (SearchFilters option : countriesAdapter.items) {
                    // Here the value is compared directly against the option's string code instead
                    // of a converted id.
                    if (option.vintage.equals(value)) {
                        countriesAdapter.selectedPosition = countriesAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 3) {
                BaseWineListAdapter foodAdapter = adapter.foodFilterAdapter;
                for (SearchFilters option : foodAdapter.items) {
                    if (String.valueOf(option.foodId).equals(value)) {
                        foodAdapter.selectedPosition = foodAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 4) {
                BaseWineListAdapter wineTypeAdapter = adapter.wineTypeFilterAdapter;
                for (SearchFilters option : wineTypeAdapter.items) {
                    if (option.wineTypeId.equals(value)) {
                        wineTypeAdapter.selectedPosition = wineTypeAdapter.items.indexOf(option);
                    }
                }
            }
        }

        // The expert-reviews message goes in at index 0, followed by an explicit refresh. The
        // other sections append through addMessage.
        if (expertItems.isEmpty()) {
            EmptyFilterAdapter emptyAdapter = adapter.emptyFilterAdapter;
            emptyAdapter.values.add(0, Integer.valueOf(R.string.none_of_your_wines_have_expertreviews_info));
            emptyAdapter.refresh();
        }
        if (regionalItems.isEmpty()) {
            adapter.emptyFilterAdapter.addValue(R.string.none_of_your_wines_have_winestyle_info);
        }
        if (grapeItems.isEmpty()) {
            adapter.emptyFilterAdapter.addValue(R.string.none_of_your_wines_have_grape_info);
        }
        if (placeItems.isEmpty()) {
            adapter.emptyFilterAdapter.addValue(R.string.no_wine);
        }
        if (countryItems.isEmpty()) {
            adapter.emptyFilterAdapter.addValue(R.string.none_of_your_wines_have_grape_info);
        }
        if (foodItems.isEmpty()) {
            adapter.emptyFilterAdapter.addValue(R.string.no_wine_food);
        }
        if (wineTypeItems.isEmpty()) {
            adapter.emptyFilterAdapter.addValue(R.string.no_wine_type);
        }

        // A "show all" entry is added for each section whose items are not all displayed. The
        // entries keep the section order used here.
        if (!adapter.expertFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.EXPERT_FILTER);
        }
        if (!adapter.regionalFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.REGIONAL_FILTER);
        }
        if (!adapter.grapeFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.GRAPE_FILTER);
        }
        if (!adapter.placesFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.PLACES_FILTER);
        }
        if (!adapter.countriesFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.COUNTRIES_FILTER);
        }
        if (!adapter.foodFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.FOOD_FILTER);
        }
        if (!adapter.wineTypeFilterAdapter.fullyShown) {
            adapter.showAllAdapter.items.add(FilterSortAdapter.ItemType.WINE_TYPE_FILTER);
        }
        // The cache is cleared on both sides of the title refresh, so positions are recomputed
        // once the titles have changed.
        adapter.positionTypes.clear();
        adapter.filterTitleAdapter.refresh();
        adapter.positionTypes.clear();
    }
}
