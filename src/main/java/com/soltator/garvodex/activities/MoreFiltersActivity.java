/*
 * Edits a working search loaded from the saved one, letting the user change styles, countries,
 * regions, grapes, vintages, food pairings, wine types and price through a FilterAdapter and its
 * wine filter panel. An intent with the soltator.web.app.filter action rebuilds most of that
 * search from its extras, while other intents only set the price range. Picker results, conflict
 * resolutions and event-bus messages each change search and then reload or refresh the affected
 * rows. Wine type highlights are derived from the chosen style ids by a database lookup, and reset
 * replaces both the search and the adapter.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.garvodex.fragments.FilterConflictDialogFragment;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.main.explore.ExploreSource;
import app.core.filters.FilterExclusion;
import app.jobs.PriceRangeJob;
import app.jobs.events.RangeFlagHolder;
import d.v.filters.FilterTracking;
import app.garvodex.filter.FilterAdapter;
import app.garvodex.filter.WineTypeAdapter;
import garvodex.filter.FilterGroup;
import garvodex.filter.FilterSectionFooter;
import garvodex.filter.FilterSectionHeader;
import d.v.filters.listeners.FindWinesClickListener;
import garvodex.slider.WineFilterPanel;
import app.wine.filter.CameraPrefKeys;
import app.wine.filter.SelectableWineType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full filter screen that edits a GarvoDexSearch saved through CameraPrefKeys. It launches
 * sub-pickers and merges their results back in by request code.
 */
public class MoreFiltersActivity extends BaseActivity implements FilterConflictDialogFragment.ConflictResolutionListener {
    public static final String TAG = MoreFiltersActivity.class.getSimpleName();
    /**
     * Replaced wholesale on reset; every handler reaches the panel through
     * basicFilter.filterHelper of whichever adapter is current.
     */
    public FilterAdapter adapter;
    /**
     * Working search; replaced by CameraPrefKeys.resetSearch() on reset and written back in this
     * class only through saveSearch.
     */
    public GarvoDexSearch search;
    public RecyclerView recyclerView;
    /**
     * Only set from the "soltator.web.app.filter" intent. It is otherwise null and is dropped on
     * reset.
     */
    public ExploreSource mainFilter;

    @Override
    public void onConflictResolved(FilterExclusion type, int position, List<FilterExclusion> blockers) {
        Object selectedItem;
        WineTypeAdapter wineTypeaAdapter;

        // Blockers are cleared first so the pick added below survives even when its own category
        // is among them.
        resetFilterSelections(blockers);

        // position is read as an adapter item index for styles, countries and regions, but as an
        // index into the panel's wine type list for wine types; only ordinals 0, 1, 2 and 5 act.
        switch (type.ordinal()) {
            case 1: // wine styles
                WineStyle selectedStyle = (WineStyle) adapter.getItem(position);
                if (selectedStyle != null) {
                    search.getWine_style_ids().add(selectedStyle.getId());
                }
                break;
            case 2: // countries
                selectedItem = adapter.getItem(position);
                // A non-Country item at that position is only logged and nothing is added.
                if (selectedItem instanceof Country) {
                    Country c = (Country) selectedItem;
                    search.getCountry_codes().add(c.getCode());
                } else {
                    Log.w(TAG, "Item has unexpected type");
                }
                break;
            case 0: // wine types
                WineFilterPanel filter = adapter.basicFilter.filterHelper;
                wineTypeaAdapter = filter.wineTypeAdapter;

                List<SelectableWineType> typeList = wineTypeaAdapter.wineTypes;
                // This only flips the row's flag; search receives the selected wine types later,
                // when applyFilters copies them from the panel.
                typeList.get(position).selected = true;

                wineTypeaAdapter.notifyDataSetChanged();
                break;
            // resetFilterSelections has no region case, so a region pick is only added here, never
            // preceded by clearing regions.
            case 5: // regions
                Region selectedRegion = (Region) adapter.getItem(position);
                if (selectedRegion != null) {
                    search.getRegion_ids().add(selectedRegion.getId());
                }
            default:
        }
        // Redraws every row, because blocked categories anywhere in the list may have been
        // cleared.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears each blocked category either in the adapter's search or in the wine type panel;
     * blockers of other ordinals are ignored, and duplicate blockers simply clear the same
     * category again.
     */
    public final void resetFilterSelections(List<FilterExclusion> blockers) {
        WineTypeAdapter wineTypeaAdapter;
        for (FilterExclusion blocker : blockers) {
            switch (blocker.ordinal()) {
                case 1: // wine styles
                    // Style blockers also drop the type highlights, since loadWineTypeIds derives
                    // selectedTypes from the style ids.
                    adapter.search.setWine_style_ids(new ArrayList<Long>());
                    wineTypeaAdapter = adapter.basicFilter.filterHelper.wineTypeAdapter;
                    ArrayList<Integer> selectedTypes = new ArrayList<Integer>();
                    wineTypeaAdapter.selectedTypes = selectedTypes;
                    wineTypeaAdapter.notifyDataSetChanged();
                    break;
                case 2: // countries
                    adapter.search.setCountry_codes(new ArrayList<String>());
                    break;
                case 0: // wine types
                    wineTypeaAdapter = adapter.basicFilter.filterHelper.wineTypeAdapter;
                    // Type blockers unselect every row in place instead of replacing the type
                    // list.
                    for (SelectableWineType wt : wineTypeaAdapter.wineTypes) {
                        wt.selected = false;
                    }
                    wineTypeaAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Saved search from CameraPrefKeys; read at creation and again on each enabled price range
     * event.
     */
    public GarvoDexSearch getDefaultSearch() {
        return CameraPrefKeys.getSavedSearch();
    }

    /**
     * Looks up the distinct wine type ids of the currently chosen styles in the WINE_STYLE table
     * and makes them the panel's highlighted types.
     */
    public final void loadWineTypeIds() {
        ArrayList<Integer> selectedTypes = new ArrayList<Integer>();
        List<String> styleIdArgs = new ArrayList<String>();
        StringBuilder placeholders = new StringBuilder();
        // One placeholder per style id, so ids [3, 7] give "in (?,?)" with args ["3", "7"]; the
        // values are bound, not pasted into the SQL text.
        for (Object styleId : search.getWine_style_ids()) {
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            styleIdArgs.add(String.valueOf(styleId));
        }
        String query = "select distinct " + WineStyleDao.Properties.Wine_type_id.columnName + " from " + "WINE_STYLE" + " where " + WineStyleDao.Properties.Id.columnName + " in (" + placeholders + ")";

        Cursor cursor = WineDatabaseHelper.rawQuery(query, styleIdArgs.toArray(new String[0]));
        // The finally block closes the cursor even if reading a row throws.
        try {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(WineStyleDao.Properties.Wine_type_id.columnName));
                    selectedTypes.add(id);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        // The lookup result replaces the panel's highlight list outright rather than merging with
        // it.
        WineTypeAdapter wineTypeAdapter = adapter.basicFilter.filterHelper.wineTypeAdapter;
        wineTypeAdapter.selectedTypes = selectedTypes;
        wineTypeAdapter.notifyDataSetChanged();

    }

    /**
     * Copies the panel's wine types and price bounds into the adapter's search, then saves search;
     * until this runs, panel edits are not part of the search.
     */
    public void applyFilters() {
        adapter.search.setWine_types(adapter.basicFilter.filterHelper.getSelectedWineTypes());
        adapter.search.setPrice_range_minimum(adapter.basicFilter.filterHelper.getMinPrice());
        adapter.search.setPrice_range_maximum(adapter.basicFilter.filterHelper.getMaxPrice());
        saveSearch(search);
    }

    public void saveSearch(GarvoDexSearch search) {
        CameraPrefKeys.saveSearch(search);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are applied; canceled pickers leave the search unchanged.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                Log.w(TAG, "No data to process");
                return;
            }
            // Blockers are reset before the switch, so a category that is both blocked and
            // returned ends with the returned value; e.g. blockers [countries] with style ids [12]
            // clear countries, then set styles to [12].
            if (extras.containsKey("blocking_filters")) {
                resetFilterSelections((ArrayList<FilterExclusion>) extras.getSerializable("blocking_filters"));
            }
            switch (requestCode) {
                // Request codes map to pickers by result key: 1 grapes, 2 countries, 3 vintages, 4
                // regional styles, 5 food pairings; each case also needs its key present.
                case 1:
                    if (extras.containsKey("grapes_list")) {
                        long[] grape_ids = extras.getLongArray("grapes_list");
                        // Cleared and refilled, so the returned array replaces the old grape ids
                        // instead of adding to them.
                        search.getGrape_ids().clear();
                        for (long id : grape_ids) {
                            search.getGrape_ids().add(id);
                        }
                        adapter.loadGrapes();
                    }
                    break;
                case 2:
                    if (extras.containsKey("selected_country_codes")) {
                        ArrayList<String> selectedCountriesCodes = extras.getStringArrayList("selected_country_codes");

                        search.setCountry_codes(selectedCountriesCodes);

                        adapter.loadCountries();
                    }
                    break;
                case 3:
                    if (extras.containsKey("selected_vintage_years")) {
                        ArrayList<Integer> selectedYears = extras.getIntegerArrayList("selected_vintage_years");

                        search.setWine_years(selectedYears);

                        adapter.loadVintages();
                    }
                    break;
                case 4:
                    if (extras.containsKey("selected_regional_styles")) {
                        ArrayList<Long> selectedStyleIds = (ArrayList<Long>) extras.getSerializable("selected_regional_styles");

                        search.setWine_style_ids(selectedStyleIds);

                        adapter.loadWineStyles();
                        // Runs after the new style ids are set so the wine type highlights follow
                        // them.
                        loadWineTypeIds();
                    }
                    break;
                case 5:
                    if (extras.containsKey("selected_food_ids")) {
                        ArrayList<Long> selectedFoodPairings = (ArrayList<Long>) extras.getSerializable("selected_food_ids");

                        search.setFood_pairing_ids(selectedFoodPairings);

                        adapter.loadFoodPairings();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_filters_activity);

        CoreApplication.instance.logEventWithPayload(Analytics.Event.FULL_FILTERS_LIST_SCREEN_SHOW, new Serializable[0]);

        // Starts from the saved search; the intent below only overrides fields, and without extras
        // nothing is overridden.
        search = getDefaultSearch();

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            // For this action each list field is overwritten, with a missing extra becoming an
            // empty list and a missing rating or price bound becoming null; wsa, wsa_year and
            // natural instead keep their saved values when absent.
            if ("soltator.web.app.filter".equals(intent.getAction())) {
                if (intent.hasExtra("styles")) {
                    search.setWine_style_ids((ArrayList<Long>) intent.getSerializableExtra("styles"));
                } else {
                    search.setWine_style_ids(new ArrayList<Long>());
                }

                if (intent.hasExtra("regions")) {
                    search.setRegion_ids((ArrayList<Long>) intent.getSerializableExtra("regions"));
                } else {
                    search.setRegion_ids(new ArrayList<Long>());
                }

                if (intent.hasExtra("types")) {
                    search.setWine_types((ArrayList<WineType>) intent.getSerializableExtra("types"));
                } else {
                    search.setWine_types(new ArrayList<WineType>());
                }
                if (intent.hasExtra("countries")) {
                    search.setCountry_codes((ArrayList<String>) intent.getSerializableExtra("countries"));
                } else {
                    search.setCountry_codes(new ArrayList<String>());
                }
                if (intent.hasExtra("grapes")) {
                    search.setGrape_ids((ArrayList<Long>) intent.getSerializableExtra("grapes"));
                } else {
                    search.setGrape_ids(new ArrayList<Long>());
                }
                if (intent.hasExtra("foods")) {
                    search.setFood_pairing_ids((ArrayList<Long>) intent.getSerializableExtra("foods"));
                } else {
                    search.setFood_pairing_ids(new ArrayList<Long>());
                }

                if (intent.hasExtra("min_rating")) {
                    search.setAverage_rating(Float.valueOf(intent.getFloatExtra("min_rating", 0)));
                } else {
                    search.setAverage_rating(null);
                }

                if (intent.hasExtra("wine_years")) {
                    search.setWine_years((ArrayList<Integer>) intent.getSerializableExtra("wine_years"));
                } else {
                    search.setWine_years(new ArrayList<Integer>());
                }

                if (intent.hasExtra("wsa")) {
                    search.setWsa((Boolean) intent.getSerializableExtra("wsa"));
                }

                if (intent.hasExtra("wsa_year")) {
                    search.setWsa_year((Integer) intent.getSerializableExtra("wsa_year"));
                }

                if (intent.hasExtra("natural")) {
                    search.setNatural((Boolean) intent.getSerializableExtra("natural"));
                }

                if (intent.hasExtra("price_min")) {
                    search.setPrice_range_minimum(Float.valueOf(intent.getFloatExtra("price_min", 0)));
                } else {
                    search.setPrice_range_minimum(null);
                }

                if (intent.hasExtra("price_max")) {
                    // Float.MAX_VALUE is only the getFloatExtra fallback when the stored value is
                    // not a float, since hasExtra already confirmed the key.
                    search.setPrice_range_maximum(Float.valueOf(intent.getFloatExtra("price_max", Float.MAX_VALUE)));
                } else {
                    search.setPrice_range_maximum(null);
                }

                if (intent.hasExtra("main_filter")) {
                    mainFilter = (ExploreSource) intent.getSerializableExtra("main_filter");
                }

            } else {
                // Other actions touch only the price range; every other field stays as saved.
                if (intent.hasExtra("price_min")) {
                    search.setPrice_range_minimum(Float.valueOf(intent.getFloatExtra("price_min", 0)));
                } else {
                    search.setPrice_range_minimum(null);
                }

                if (intent.hasExtra("price_max")) {
                    search.setPrice_range_maximum(Float.valueOf(intent.getFloatExtra("price_max", Float.MAX_VALUE)));
                } else {
                    search.setPrice_range_maximum(null);
                }
            }
        }

        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.setHomeButtonEnabled(true);
            actBar.setDisplayHomeAsUpEnabled(true);
            actBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // mainFilter is null unless the filter action supplied it.
        adapter = new FilterAdapter(search, mainFilter);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.find_wines).setOnClickListener(new FindWinesClickListener(this));

        MainApplication.sessionManager.addJob(new PriceRangeJob(false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_filters_menu, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilterSectionFooter groupType) {
        adapter.loadWineStyles();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel finishes without calling saveSearch, so unsaved edits to search are dropped.
        if (android.R.id.home == item.getItemId()) {
            FilterTracking.trackAnalytics(Analytics.Event.FULL_FILTERS_LIST_BUTTON_CANCEL);
            finish();
            return true;
        } else if (R.id.action_reset == item.getItemId()) {
            FilterTracking.trackAnalytics(Analytics.Event.FULL_FILTERS_LIST_BUTTON_RESET);
            // A fresh adapter rebuilds every row from the reset search instead of patching rows in
            // place.
            search = CameraPrefKeys.resetSearch();
            adapter = new FilterAdapter(search, null);
            recyclerView.setAdapter(adapter);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this screen only between onStart and onStop; each register needs the
        // unregister below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilterSectionHeader groupType) {
        // A header event re-derives the wine type highlights from the current style ids.
        loadWineTypeIds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilterGroup group) {
        FilterConflictDialogFragment dialog = null;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // A new dialog is built for every event; addToBackStack lets the back key pop its
        // transaction.
        dialog = FilterConflictDialogFragment.newInstance(group.owner, group.index, group.items);
        if (!dialog.isAdded()) {
            ft.addToBackStack(null);
            dialog.show(ft, FilterConflictDialogFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeFlagHolder holder) {
        // Only enabled events act: the saved price bounds overwrite the working ones, the panel
        // reloads its price range and is rebound to search.
        if (holder.enabled) {
            GarvoDexSearch defaultSearch = getDefaultSearch();
            // Returns before changing anything when the panel isn't built yet, even though the
            // saved search was already read.
            if (adapter == null || adapter.basicFilter == null || adapter.basicFilter.filterHelper == null)
                return;
            search.setPrice_range_minimum(defaultSearch.getPrice_range_minimum());
            search.setPrice_range_maximum(defaultSearch.getPrice_range_maximum());
            adapter.basicFilter.filterHelper.priceRange = CameraPrefKeys.loadPriceRange();
            adapter.basicFilter.filterHelper.bindSearch(search, true);
        }
    }

    // Does nothing by default.
    public void onFiltersApplied() {}

}
