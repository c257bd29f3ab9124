/*
 * Lets the user pick regional wine styles for a filter, starting from the style ids, country codes
 * and wine types passed in the launching intent. Those lists feed a sectioned adapter, and each
 * keystroke in the search field re-filters it. When a FilterGroup event arrives on the event bus,
 * a conflict dialog opens; onConflictResolved, the dialog's listener callback, clears the blocked
 * categories and adds the tapped style. Done returns the style ids plus every collected blocker,
 * while the close button returns no data.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.garvodex.fragments.FilterConflictDialogFragment;

import app.core.filters.FilterExclusion;
import app.garvodex.filter.WineStyleSectionAdapter;
import garvodex.filter.FilterGroup;
import app.garvodex.filter2.WineStyleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterSelectRegionalStyleActivity extends BaseActivity implements FilterConflictDialogFragment.ConflictResolutionListener {
    public static final String TAG = FilterSelectRegionalStyleActivity.class.getSimpleName();
    public RecyclerView recyclerView;
    public boolean singleSelection;
    public WineStyleSectionAdapter adapter;
    /**
     * Each of these three lists starts empty and is replaced in onCreate by the intent's list when
     * its key is present.
     */
    public ArrayList<Long> selectedStyleIds = new ArrayList<Long>();
    public ArrayList<String> selectedCountryCodes = new ArrayList<String>();
    public ArrayList<WineType> selectedWineTypes = new ArrayList<WineType>();
    /**
     * Gathers every blocker from each resolved conflict, duplicates included, and is sent back on
     * done so MoreFiltersActivity can clear those categories too; 3 is only the initial capacity.
     */
    public ArrayList<FilterExclusion> blockingFilters = new ArrayList<>(3);

    @Override
    public void onConflictResolved(FilterExclusion type, int position, List<FilterExclusion> blockers) {
        blockingFilters.addAll(blockers);
        // Clearing runs before the add below, so when styles are among the blockers the tapped
        // style becomes the only one; e.g. ids [4, 9] with a styles blocker and tapped style 12
        // end as [12].
        for (FilterExclusion blocker : blockers) {
            switch (blocker.ordinal()) {
                case 1: // wine styles
                    // clear() empties the same list objects that onCreate handed to the adapter
                    // instead of swapping in new ones.
                    selectedStyleIds.clear();
                    break;
                case 2: // countries
                    selectedCountryCodes.clear();
                    break;
                case 0: // wine types
                    selectedWineTypes.clear();
                    break;
            }
        }
        // position indexes the styles of the WINE_STYLE_SELECTION section, not the adapter's
        // overall rows.
        WineStyle style = ((WineStyleAdapter) adapter.sections.get(WineStyleSectionAdapter.WineStyleRowType.WINE_STYLE_SELECTION)).styles.get(position);
        selectedStyleIds.add(style.getId());
        // Refreshes every section, because selections in other categories may have been cleared
        // above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_select_regional_styles);
        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.setHomeButtonEnabled(true);
            actBar.setDisplayHomeAsUpEnabled(true);
            actBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(this);

        // An absent extra means multi-select; the flag is only forwarded to the adapter.
        singleSelection = getIntent().getBooleanExtra("BUNDLE_KEY_SINGLE_SELECTION", false);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        // Each key is optional; an absent key keeps the empty list from the field initializer.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selected_regional_styles")) {
                selectedStyleIds = (ArrayList<Long>) getIntent().getExtras().getSerializable("selected_regional_styles");
            }

            if (getIntent().getExtras().containsKey("selected_country_codes")) {
                selectedCountryCodes = (ArrayList<String>) getIntent().getExtras().getSerializable("selected_country_codes");
            }

            if (getIntent().getExtras().containsKey("selected_wine_types")) {
                selectedWineTypes = (ArrayList<WineType>) getIntent().getExtras().getSerializable("selected_wine_types");
            }
        }

        // Country codes and wine types are read only to build the adapter; done never sends them
        // back.
        adapter = new WineStyleSectionAdapter(this, selectedStyleIds, selectedCountryCodes, selectedWineTypes, singleSelection);
        recyclerView.setAdapter(adapter);
        adapter.filterStyles(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_regional_styles));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke re-filters the list; returning false leaves the SearchView's own
                // handling in place.
                adapter.filterStyles(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * Runs on the main thread because it commits a fragment transaction.
     */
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // Finishing without setResult leaves the result canceled, so MoreFiltersActivity's
            // onActivityResult skips it.
            supportFinishAfterTransition();
            return true;
        } else if (R.id.action_done == item.getItemId()) {
            Intent data = new Intent();
            // These keys match what MoreFiltersActivity reads for its regional style request;
            // blockers go out even when the style list is empty.
            data.putExtra("blocking_filters", blockingFilters);
            data.putExtra("selected_regional_styles", selectedStyleIds);
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state, so FilterGroup events reach this screen
        // only while it is visible; each register needs the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
