/*
 * Shows the most recent saved searches in a list, reloading them from the local database each time
 * the screen resumes. onCreate sets up the action bar and finds the RecyclerView. onResume cancels
 * any load still running and starts a new background task. That task fills five id-to-name lookup
 * maps (wine styles, regions, foods, grapes, and countries keyed by code) once per activity
 * instance, then queries up to 100 searches, newest first. On the main thread, the result either
 * creates the adapter with this activity as its listener or is swapped into the existing adapter;
 * onDestroy cancels a pending task.
 */
package com.soltator.garvodex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearchDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import app.garvodex.filter.RecentSearchesAdapter;
import app.database.WineDatabaseHelper;
import app.wine.filter.CameraPrefKeys;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's listener interface so the activity itself can be handed to the adapter
 * when it is created.
 */
public class RecentSearchesActivity extends BaseActivity implements RecentSearchesAdapter.RecentSearchListener {

    public static final String TAG = RecentSearchesActivity.class.getSimpleName();

    public RecyclerView recyclerView;
    public RecentSearchesAdapter adapter;
    /**
     * The single load in flight, kept so onResume and onDestroy can cancel it before starting
     * another or tearing the screen down.
     */
    public AsyncTask<Void, Void, List<GarvoDexSearch>> searchTask;

    /**
     * Lookup tables from record id to display name, each built on the first background load and
     * reused on later resumes; country names are keyed by country code string rather than by
     * numeric id.
     */
    public HashMap<Long, String> wineStyleNames;
    public HashMap<Long, String> regionNames;
    public HashMap<Long, String> foodNames;
    public HashMap<Long, String> grapeNames;
    public HashMap<String, String> countryNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // No adapter is attached here; it is created on the first non-empty load in onResume.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Cancelling first means only the newest load reaches onPostExecute when the screen
        // resumes several times; cancel(true) may also interrupt the worker thread.
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }

        searchTask = new AsyncTask<Void, Void, List<GarvoDexSearch>>() {
            @Override
            protected List<GarvoDexSearch> doInBackground(Void... voids) {
                CameraPrefKeys.setRecentLimit(100);

                // Null means not yet built; a map that stayed empty because no rows loaded is
                // non-null and is not rebuilt on later resumes.
                if (wineStyleNames == null) {
                    wineStyleNames = new HashMap<>();
                    List<WineStyle> styles = WineDatabaseHelper.getWineStyleDao().loadAll();
                    // A null result leaves the map empty instead of failing the load.
                    if (styles != null) {
                        for (WineStyle style : styles) {
                            // If two rows share an id, the one loaded later overwrites the earlier
                            // name; the same holds for the maps below.
                            wineStyleNames.put(style.getId(), style.getName());
                        }
                    }
                }

                if (regionNames == null) {
                    regionNames = new HashMap<>();
                    List<Region> regions = WineDatabaseHelper.getRegionDao().loadAll();
                    if (regions != null) {
                        for (Region region: regions) {
                            regionNames.put(region.getId(), region.getName());
                        }
                    }
                }

                if (foodNames == null) {
                    foodNames = new HashMap<>();
                    List<Food> foods = WineDatabaseHelper.getFoodDao().loadAll();
                    if (foods != null) {
                        for (Food food: foods) {
                            foodNames.put(food.getId(), food.getName());
                        }
                    }
                }

                if (grapeNames == null) {
                    grapeNames = new HashMap<>();
                    List<Grape> grapes = WineDatabaseHelper.getGrapeDao().loadAll();
                    if (grapes != null) {
                        for (Grape grape: grapes) {
                            grapeNames.put(grape.getId(), grape.getName());
                        }
                    }
                }

                if (countryNames == null) {
                    countryNames = new HashMap<>();
                    List<Country> countries = WineDatabaseHelper.getCountryDao().loadAll();
                    if (countries != null) {
                        for (Country country: countries) {
                            countryNames.put(country.getCode(), country.getName());
                        }
                    }
                }

                QueryBuilder<GarvoDexSearch> queryBuilder = WineDatabaseHelper.getGarvoDexSearchDao().queryBuilder();
                // Newest searches first
                queryBuilder.orderDesc(GarvoDexSearchDao.Properties.Created_at);
                // Caps the list at 100 rows, the same number passed to setRecentLimit at the start
                // of the task.
                queryBuilder.limit(100);
                return queryBuilder.list();
            }

            @Override
            protected void onPostExecute(List<GarvoDexSearch> searches) {
                // A null or empty result leaves the adapter untouched, so the list keeps whatever
                // it showed before, or nothing on the first load.
                if (searches != null && !searches.isEmpty()) {
                    if (adapter == null) {
                        adapter = new RecentSearchesAdapter(searches, RecentSearchesActivity.this, RecentSearchesActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                    else {
                        // Later loads replace the adapter's list field directly, then redraw every
                        // row with notifyDataSetChanged.
                        adapter.searches = searches;
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        };

        // The task is started before super.onResume, after any earlier task has been cancelled
        // above.
        searchTask.execute();

        super.onResume();
    }

}
