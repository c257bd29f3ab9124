/*
 * Lets the user browse wine regions by country and search them by name, opening a detail screen
 * for a picked item. On start it logs an analytics event and builds a RegionListAdapter from
 * WinePreferenceQueries.listUserRatedRegions for the current user id. It then fills the adapter
 * with one country row per country that has regions, from loadCountryRegions. Typing a query
 * replaces the list with countries followed by their regions whose lowercased name starts with the
 * query, read straight from the database; clearing the query restores the country list through a
 * DiffUtil diff. A data observer on the adapter switches between the list and a no-results message
 * quoting the query.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.evdazo.WineDetails;
import app.market.listeners.RegionBrowserMenuListener;
import app.market.adapters.RegionListAdapter;
import app.market.adapters.StyleBrowserAdapter;
import app.market.actions.WinePreferenceQueries;
import app.analytics.Analytics;
import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Activity for browsing wine regions grouped by country.
 */

public class RegionBrowserActivity extends BaseActivity implements StyleBrowserAdapter.StyleSelectionListener {

    public static final String TAG = RegionBrowserActivity.class.getSimpleName();

    public RegionListAdapter adapter;
    public SoltatorSearchView2 searchView;
    public RecyclerView recyclerView;
    public Group noResultsGroup;
    public TextView subtitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);

        Analytics.Event event = Analytics.Event.PROFILE_TASTE_ACTION;

        Serializable[] payload = new Serializable[]{"Action", "See all", "Tab", "Regions"};

        CoreApplication.instance.logEventWithPayload(event, payload);

        searchView = (SoltatorSearchView2) findViewById(R.id.taste_profile_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchView.setQueryHint(getString(R.string.search_regions));
        noResultsGroup = (Group) findViewById(R.id.no_results_group);
        subtitleView = (TextView) findViewById(R.id.subtitle);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clicks on the done item go to RegionBrowserMenuListener, which is given this activity.
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new RegionBrowserMenuListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);

        adapter = new RegionListAdapter(this, WinePreferenceQueries.listUserRatedRegions(CoreApplication.getCurrentUserId()));
        recyclerView.setAdapter(adapter);

        final DividerItemDecoration statsDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        statsDivider.setDrawable(this.getDrawable(R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(statsDivider);

        // loadCountryRegions produces country rows only; region rows are built here only by the
        // search path.
        adapter.setItems(loadCountryRegions());
        adapter.notifyDataSetChanged();

        // Registered after the first fill, so the initial notifyDataSetChanged does not run the
        // no-results check.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An empty list means the search matched nothing, and the message quotes the
                // current query text.
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                AnimationUtils.showView(recyclerView);
                AnimationUtils.hideView(noResultsGroup);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not run its
                // default search action; results already follow each keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                if (TextUtils.isEmpty(newText)) {
                    List<RegionListAdapter.RegionItem> countryRegions = loadCountryRegions();
                    // The diff must be computed before setItems, since it compares the new country
                    // rows with adapter.allItems, the rows still showing. Move detection is on.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RegionListAdapter.DiffCallback(countryRegions, adapter.allItems), true);
                    // The adapter holds the new rows before the updates are dispatched, so rows
                    // rebound by those updates read the new data.
                    adapter.setItems(countryRegions);
                    diffResult.dispatchUpdatesTo(adapter);
                } else {

                    // Only the initial capacity of the list; further matches still fit.
                    final int MAX_REGIONS = 100;
                    ArrayList<RegionListAdapter.RegionItem> regions = new ArrayList<>(MAX_REGIONS);

                    // Insertion order is kept, so countries come out in the SQL order by country
                    // name. Rows whose Country keys are equal share one list.
                    Map<Country, List<Region>> matches = new LinkedHashMap<Country, List<Region>>();

                    // Joins each region to its country by country code, selecting the country's
                    // columns first and then the region's. The readEntity offsets below depend on
                    // that column order.
                    StringBuilder queryBuilder = AppUtils.newBuilderWith("SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.");
                    queryBuilder.append(CountryDao.Properties.Code.columnName).append(" = R.");
                    queryBuilder
                            .append(RegionDao.Properties.Country.columnName)
                            .append(" WHERE lower(R.name) like ? ORDER BY C.")
                            .append(CountryDao.Properties.Name.columnName);

                    Cursor cursor = null;
                    try {
                        // The text is bound as a parameter with a trailing %, so typing bor
                        // matches regions whose lowercased name starts with bor.
                        cursor = WineDatabaseHelper.database.rawQuery(queryBuilder.toString(), new String[]{newText + "%"});
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                Country country = WineDatabaseHelper.getCountryDao().readEntity(cursor, 0);
                                // Region columns start right after all the country columns, hence
                                // an offset equal to the country column count.
                                Region match = WineDatabaseHelper.getRegionDao().readEntity(cursor, WineDatabaseHelper.getCountryDao().getAllColumns().length);
                                List<Region> regionList = matches.get(country);
                                if (regionList == null) {
                                    regionList = new ArrayList<>();
                                    matches.put(country, regionList);
                                }
                                regionList.add(match);
                            }
                            cursor.close();
                        }
                    } catch (Exception e) {
                        // ignored; the rows read so far are used
                    } finally {
                        // Closes the cursor even when reading throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Always equals regions.size(), so each add appends: a country row followed by
                    // its matching regions.
                    int countryPointer = 0;
                    for (Map.Entry<Country, List<Region>> match : matches.entrySet()) {
                        Country country = match.getKey();

                        WineDetails.WineDetailsEntry inferredStyle = new WineDetails.WineDetailsEntry(country.getId(), country.getName(), 0.0F, 0, TypeOf.INFERRED, country.getCode(), null);
                        // Country row ids are the country id times 10000; for example, id 7 gives
                        // 70000.
                        RegionListAdapter.RegionItem mainCountryItem = new RegionListAdapter.RegionItem(RegionListAdapter.ItemType.COUNTRY, country.getId() * 10000L, null, country.getRegions_count(), inferredStyle);
                        regions.add(countryPointer++, mainCountryItem);

                        for (Region r : match.getValue()) {
                            WineDetails.WineDetailsEntry regionInferredStyle = null;
                            // Ratings come from the adapter's regionsById map; a region not in it
                            // gets rating 0 and count 0.
                            WineDetails.WineDetailsEntry regionItem = adapter.regionsById.get(r.getId());
                            if (regionItem != null) {
                                regionInferredStyle = regionItem;
                            }
                            float rating = regionInferredStyle != null ? regionInferredStyle.rating : 0;
                            int ratingsCount = regionInferredStyle != null ? regionInferredStyle.ratingsCount : 0;
                            WineDetails.WineDetailsEntry regionStyle = new WineDetails.WineDetailsEntry(r.getId(), r.getName(), rating, ratingsCount, TypeOf.INFERRED, country.getCode(), r.getId());

                            // pos is one past the index the row goes to. For the first country,
                            // its first region goes to index 1 with pos 2, giving id
                            // inferredStyle.id + 2.
                            int pos = countryPointer + 1;
                            // Each region row points to its country row as parent and carries its
                            // sub-region count.
                            regions.add(countryPointer++, new RegionListAdapter.RegionItem(RegionListAdapter.ItemType.REGION, inferredStyle.id + pos, mainCountryItem, r.getSub_regions_count(), regionStyle));
                        }
                    }

                    // Replaces the rows wholesale. notifyDataSetChanged fires the observer's
                    // onChanged, which shows the no-results view when nothing matched.
                    adapter.setItems(regions);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }

        });
    }

    @Override
    public void onItemClick(WineDetails.WineDetailsEntry item, final long rowId) {
        Intent intent;
        if (item == null) {
            intent = new Intent(this, StylePageDetailActivity.class);
        } else {
            intent = new Intent(this, StyleDetailActivity.class);
        }

        intent.putExtra("object_id", rowId);
        final Intent finalIntent = intent;

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(finalIntent);
            }
        },200);
    }

    /**
     * Builds one country row per country that has at least one region, ordered by country name,
     * using the number of regions joined to it as the row's count. MAX_REGIONS only sizes the list
     * and the map.
     */
    public final List<RegionListAdapter.RegionItem> loadCountryRegions() {
        final int MAX_REGIONS = 61;
        ArrayList<RegionListAdapter.RegionItem> regions = new ArrayList<>(MAX_REGIONS);

        LinkedHashMap<Country, Integer> regionsMap = new LinkedHashMap<Country, Integer>(MAX_REGIONS);

        // COUNT(*) is aliased REGION_COUNT so it can be read by name below. Grouping on the
        // region's country column yields one row per country.
        StringBuilder queryBuilderRegions = AppUtils.newBuilderWith("SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C.");
        queryBuilderRegions
                .append(CountryDao.Properties.Code.columnName)
                .append(" = R.")
                .append(RegionDao.Properties.Country.columnName)

                .append(" GROUP BY ")
                .append(RegionDao.Properties.Country.columnName)

                .append(" ORDER BY C.")
                .append(CountryDao.Properties.Name.columnName)
                .append(", R.")
                .append(RegionDao.Properties.Name.columnName);

        Cursor cursor = null;


        try {
            cursor = WineDatabaseHelper.database.rawQuery(queryBuilderRegions.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Country country = WineDatabaseHelper.getCountryDao().readEntity(cursor, 0);
                    int regionCount = cursor.getInt(cursor.getColumnIndex("REGION_COUNT"));
                    regionsMap.put(country, regionCount);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // ignored; the rows read so far are used
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (Map.Entry<Country, Integer> regionEntry : regionsMap.entrySet()) {
            Country country = regionEntry.getKey();
            int regionCount = regionEntry.getValue();
            WineDetails.WineDetailsEntry inferredStyle = new WineDetails.WineDetailsEntry(country.getId(), country.getName(), 0.0F, 0, TypeOf.INFERRED, country.getCode(), null);
            // Uses the same id scheme as the search path's country rows, so a country gets the
            // same id in the browse list and in search results.
            RegionListAdapter.RegionItem mainCountryItem = new RegionListAdapter.RegionItem(RegionListAdapter.ItemType.COUNTRY, country.getId() * 10000L, null, regionCount, inferredStyle);
            regions.add(mainCountryItem);
        }

        return regions;
    }

}
