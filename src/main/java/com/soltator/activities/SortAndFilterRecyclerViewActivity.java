/*
 * Shows sort and filter choices through a FilterSortAdapter. onCreate fills the sort section
 * directly and starts a SortFilterLoadTask, which is cancelled in onDestroy. On done, the chosen
 * sort ordinal is tracked for most orders and saved to the wine list preferences. The last filter
 * type and item name are saved alongside it, or cleared when no filter name is set, and the
 * activity finishes with RESULT_OK. LastFilterHolder keeps filter types in a static list that
 * lasts as long as the process.
 */
package com.soltator.activities;

import app.analytics2.EventTracker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.views.ViewUtils;

import app.ui.winetype.FilterSortAdapter;
import app.ui.winetype.SortAdapter;
import app.analytics.Analytics;
import search.filters.SearchFilters;
import app.listeners.SortFilterLoadTask;
import app.auth2.WineListType;
import app.auth2.WineSortOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

public class SortAndFilterRecyclerViewActivity extends BaseActivity {

    public static final String TAG = SortAndFilterRecyclerViewActivity.class.getSimpleName();

    public FilterSortAdapter adapter;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public List<String> sortOptions;
    /**
     * Stays ALL_WINES unless the intent carries a "type" extra. It is read before the adapter is
     * built, so the adapter gets the final value.
     */
    public WineListType wineListType = WineListType.ALL_WINES;

    /**
     * Held so onDestroy can cancel the task if the screen closes before it completes.
     */
    public AsyncTask loadTask;

    public ArrayList<SearchFilters> redWines;
    public ArrayList<SearchFilters> whiteWines;
    public ArrayList<SearchFilters> sparklingWines;
    public ArrayList<SearchFilters> roseWines;
    public ArrayList<SearchFilters> dessertWines;
    public ArrayList<SearchFilters> fortifiedWines;
    public ArrayList<SearchFilters> wines;

    /**
     * Index-aligned with the sort_options array, the same pairing used by SortAndFilterActivity.
     */
    public Integer[] iconIds = {
            R.drawable.ic_sort_latest,
            R.drawable.ic_sort_price_lowest,
            R.drawable.ic_sort_price_highest,
            R.drawable.ic_sort_my_rating,
            R.drawable.ic_sort_avg_rating,
            R.drawable.ic_sort_alphabetical,
            R.drawable.ic_date_28,
            R.drawable.ic_sort_year
    };

    public List<Integer> sortIconIds = Arrays.asList(iconIds);

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including done and home, so both exits use the slide-out
        // animation.
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_and_filter_recycler_layout);
        EventTracker.trackItemView("Android - My Wines - List");
        // Writes into this activity's own launch intent, so later getIntent() readers see the
        // flag.
        getIntent().putExtra("AlreadyStartedFromWineList", true);
        ViewUtils.setActionBarTypeface(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type"))
            wineListType = (WineListType) getIntent().getSerializableExtra("type");

        // Sort options
        sortOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sort_options)));
        adapter = new FilterSortAdapter(this, wineListType);
        // The task starts before the adapter is attached and before the sort section is filled
        // here.
        loadTask = new SortFilterLoadTask(this).execute();
        recyclerView.setAdapter(adapter);

        // Drops the cached row types before the sort section is populated.
        adapter.positionTypes.clear();
        FilterSortAdapter.ItemType sortType = FilterSortAdapter.ItemType.SORT;
        SortAdapter sortAdapter = (SortAdapter) adapter.binders.get(sortType);
        int sortingType = adapter.sortingType;
        sortAdapter.sortLabels.addAll(sortOptions);
        sortAdapter.sortIcons.addAll(sortIconIds);
        // adapter.sortingType doubles as the selected sort row and, on done, as the WineSortOrder
        // ordinal.
        sortAdapter.selectedPosition = sortingType;
        // Short lists are shown in full, longer ones become expandable
        sortAdapter.showAll = sortAdapter.sortLabels.size() <= 3;
        sortAdapter.notifySectionDataChanged();
        // Eight sort labels make showAll false, so the sort type is registered with
        // showAllAdapter.
        if (!((SortAdapter) adapter.binders.get(sortType)).showAll) {
            adapter.showAllAdapter.items.add(sortType);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
    }

    /**
     * Analytics failures are caught and only logged, so the save and finish steps in done still
     * run.
     */
    public final void trackSortOrder(String order)
    {
        try
        {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.MY_WINES_SWITCH_SORT_ORDER, new Serializable[]{"new order", order});
        }
        catch (Exception e)
        {
            Log.e(TAG, "error", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sort_and_filter, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_done:
                // values()[i].ordinal() equals i, so the switch follows sortingType directly. For
                // example 5 logs "alphabetical", and 4 logs nothing. A sortingType outside the
                // enum's range throws here.
                WineSortOrder newSort = WineSortOrder.values()[adapter.sortingType];
                // Ordinals follow the order of the sort options; ordinal 4 is not tracked
                switch (newSort.ordinal()) {
                    case 0:
                        trackSortOrder("latest");
                        break;
                    case 1:
                        trackSortOrder("lowest_price");
                        break;
                    case 2:
                        trackSortOrder("highest_price");
                        break;
                    case 3:
                        trackSortOrder("best_rates");
                        break;
                    case 5:
                        trackSortOrder("alphabetical") ;
                        break;
                    case 6:
                        trackSortOrder("when_to_drink");
                        break;
                    case 7:
                        trackSortOrder("year") ;
                        break;
                }

                // Saved under the all-wines key whatever wineListType is.
                CoreApplication.instance.getWineListPreferences().edit().putInt("all_wines_sorting_type", newSort.ordinal()).apply();
                // A null or empty name clears the static list and removes both stored keys.
                // Otherwise the type is appended, so repeated saves add duplicates to the list.
                if (TextUtils.isEmpty(adapter.filterItemName)) {
                    LastFilterHolder.lastFilterTypes.clear();
                    CoreApplication.instance.getWineListPreferences().edit().remove("all_wines_last_filter_item_name").remove("all_wines_last_filter_type").apply();
                } else {
                    LastFilterHolder.lastFilterTypes.add(adapter.filterType);
                    CoreApplication.instance.getWineListPreferences().edit().putInt("all_wines_last_filter_type", adapter.filterType).apply();
                    CoreApplication.instance.getWineListPreferences().edit().putString("all_wines_last_filter_item_name", adapter.filterItemName).apply();
                }

                // RESULT_OK is set only on this path, so closing through home returns the default
                // result.
                setResult(RESULT_OK);
                finish();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static class LastFilterHolder {
        /**
         * A static list shared across instances and kept for the life of the process. Only the
         * done path above changes it.
         */
        public static final List<Integer> lastFilterTypes;

        static {
            lastFilterTypes = new ArrayList<>();
        }
    }

}
