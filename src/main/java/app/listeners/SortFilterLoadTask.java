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
        adapter.positionCache.clear();
        FilterTitleAdapter titleAdapter = adapter.titleAdapter;
        Activity context = adapter.activity;
        // The title is formatted from the list title and the expert-reviews label. It is inserted
        // at index 0, ahead of any titles already present.
        String title = context.getString(R.string.wines_by_type, adapter.listTitle, context.getString(R.string.expert_reviews));
        titleAdapter.titles.add(0, title);
        adapter.expertAdapter.setItems(expertItems);
        adapter.positionCache.clear();
        adapter.regionalAdapter.setItems(regionalItems);
        adapter.positionCache.clear();
        adapter.grapeAdapter.setItems(grapeItems);
        adapter.positionCache.clear();
        adapter.placesAdapter.setItems(placeItems);
        adapter.positionCache.clear();
        adapter.countriesAdapter.setItems(countryItems);
        adapter.positionCache.clear();
        adapter.foodAdapter.setItems(foodItems);
        adapter.positionCache.clear();
        adapter.wineTypeAdapter.setItems(wineTypeItems);
        adapter.positionCache.clear();

        // Restore the previously selected option in the matching filter section
        Integer selectedType = adapter.selectedFilterType;
        // The saved selection is restored only when both the filter type and the value are set.
        // The value is always compared as a string, so numeric ids go through String.valueOf
        // first.
        if (selectedType != null && adapter.selectedFilterValue != null) {
            int type = selectedType;
            String value = adapter.selectedFilterValue;
            // Type codes map to sections as follows: 6 is experts, 5 is regional styles, 2 is
            // grapes, 0 is places, 1 is countries, 3 is foods and 4 is wine types. The loop does
            // not break, so if several options match, the last match wins.
            if (type == 6) {
                BaseWineListAdapter expertAdapter = adapter.expertAdapter;
                for (SearchFilters option : expertAdapter.items) {
                    if (String.valueOf(option.expertId).equals(value)) {
                        expertAdapter.selectedIndex = expertAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 5) {
                BaseWineListAdapter regionalAdapter = adapter.regionalAdapter;
                for (SearchFilters option : regionalAdapter.items) {
                    if (String.valueOf(option.styleId).equals(value)) {
                        regionalAdapter.selectedIndex = regionalAdapter.items.indexOf(option);
                        // Only the regional-style loop stops at the first match.
                        break;
                    }
                }
            }
            if (type == 2) {
                BaseWineListAdapter grapeAdapter = adapter.grapeAdapter;
                for (SearchFilters option : grapeAdapter.items) {
                    if (String.valueOf(option.grapeId).equals(value)) {
                        grapeAdapter.selectedIndex = grapeAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 0) {
                BaseWineListAdapter placesAdapter = adapter.placesAdapter;
                for (SearchFilters option : placesAdapter.items) {
                    if (String.valueOf(option.placeLocalId).equals(value)) {
                        placesAdapter.selectedIndex = placesAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 1) {
                BaseWineListAdapter countriesAdapter = adapter.countriesAdapter;
                for (SearchFilters option : countriesAdapter.items) {
                    // Here the value is compared directly against the option's string code instead
                    // of a converted id.
                    if (option.vintage.equals(value)) {
                        countriesAdapter.selectedIndex = countriesAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 3) {
                BaseWineListAdapter foodAdapter = adapter.foodAdapter;
                for (SearchFilters option : foodAdapter.items) {
                    if (String.valueOf(option.foodId).equals(value)) {
                        foodAdapter.selectedIndex = foodAdapter.items.indexOf(option);
                    }
                }
            }
            if (type == 4) {
                BaseWineListAdapter wineTypeAdapter = adapter.wineTypeAdapter;
                for (SearchFilters option : wineTypeAdapter.items) {
                    if (option.wineTypeId.equals(value)) {
                        wineTypeAdapter.selectedIndex = wineTypeAdapter.items.indexOf(option);
                    }
                }
            }
        }

        // The expert-reviews message goes in at index 0, followed by an explicit refresh. The
        // other sections append through addMessage.
        if (expertItems.isEmpty()) {
            EmptyFilterAdapter emptyAdapter = adapter.emptyAdapter;
            emptyAdapter.messages.add(0, Integer.valueOf(R.string.none_of_your_wines_have_expertreviews_info));
            emptyAdapter.refresh();
        }
        if (regionalItems.isEmpty()) {
            adapter.emptyAdapter.addMessage(R.string.none_of_your_wines_have_winestyle_info);
        }
        if (grapeItems.isEmpty()) {
            adapter.emptyAdapter.addMessage(R.string.none_of_your_wines_have_grape_info);
        }
        if (placeItems.isEmpty()) {
            adapter.emptyAdapter.addMessage(R.string.no_wine);
        }
        if (countryItems.isEmpty()) {
            adapter.emptyAdapter.addMessage(R.string.none_of_your_wines_have_grape_info);
        }
        if (foodItems.isEmpty()) {
            adapter.emptyAdapter.addMessage(R.string.no_wine_food);
        }
        if (wineTypeItems.isEmpty()) {
            adapter.emptyAdapter.addMessage(R.string.no_wine_type);
        }

        // A "show all" entry is added for each section whose items are not all displayed. The
        // entries keep the section order used here.
        if (!adapter.expertAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.EXPERT_FILTER);
        }
        if (!adapter.regionalAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.REGIONAL_FILTER);
        }
        if (!adapter.grapeAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.GRAPE_FILTER);
        }
        if (!adapter.placesAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.PLACES_FILTER);
        }
        if (!adapter.countriesAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.COUNTRIES_FILTER);
        }
        if (!adapter.foodAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.FOOD_FILTER);
        }
        if (!adapter.wineTypeAdapter.fullyShown) {
            adapter.showAllAdapter.sections.add(FilterSortAdapter.Section.WINE_TYPE_FILTER);
        }
        // The cache is cleared on both sides of the title refresh, so positions are recomputed
        // once the titles have changed.
        adapter.positionCache.clear();
        adapter.titleAdapter.refresh();
        adapter.positionCache.clear();
    }
}
