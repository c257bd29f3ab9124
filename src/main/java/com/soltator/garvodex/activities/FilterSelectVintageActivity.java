/*
 * Shows years from the current year back to 1790 and lets the user tick vintages, returning the
 * ticked years to the caller. The adapter reports each tick or untick through a
 * VintageSelectionListener, whose anonymous subclass edits selectedYears. A numeric search field
 * narrows the visible years by substring match while the full list stays intact. Done sends
 * selectedYears back under the key it was read from; the close button returns no data.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import app.garvodex.filter.VintageAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class FilterSelectVintageActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ArrayList<Integer> years;
    /**
     * Replaced by the intent's list when the key is present, so later edits go to that list.
     */
    public ArrayList<Integer> selectedYears = new ArrayList<Integer>();
    public VintageAdapter adapter;

    /**
     * Counts down from the current year, so the newest year comes first; the floor of 1790 is
     * inclusive, so a list starting at year Y holds Y - 1789 entries.
     */
    public static ArrayList<Integer> buildYearList() {
        ArrayList<Integer> yearList = new ArrayList<Integer>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        do {
            yearList.add(currentYear);
            currentYear--;
        } while (currentYear >= 1790);

        return yearList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_select_vintage_activity);
        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            actBar.setHomeButtonEnabled(true);
            actBar.setDisplayHomeAsUpEnabled(true);
            actBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        years = buildYearList();

        if (years != null) {
            if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey("selected_vintage_years")) {
                selectedYears = getIntent().getIntegerArrayListExtra("selected_vintage_years");
            }

            adapter = new VintageAdapter(years, new VintageSelectionListener() {
                @Override
                public void onAddVintage(int vintage) {
                    // Guarded so a year ticked twice is stored once.
                    if (!selectedYears.contains(vintage))
                        selectedYears.add(vintage);
                }

                @Override
                public void onRemoveVintage(int vintage) {
                    // Integer.valueOf makes this remove(Object), which drops the year itself; a
                    // bare int would pick remove(int) and treat the year as an index.
                    if (selectedYears.contains(vintage))
                        selectedYears.remove(Integer.valueOf(vintage));
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_vintage));
        // Limits the search keyboard to digits, since matching is against year text.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter's list is swapped rather than edited, so years stays complete for
                // later queries; e.g. typing 179 shows 1790 to 1799.
                adapter.vintages = filterYears(years, newText);
                adapter.notifyDataSetChanged();
                return false;
            }
        });

        return true;
    }

    // Years whose text contains the query; all years for an empty query.
    private ArrayList<Integer> filterYears(ArrayList<Integer> years, String text) {
        ArrayList<Integer> results;
        if (text == null || text.isEmpty()) {
            // Hands back the full list itself, not a copy.
            results = years;
        } else {
            results = new ArrayList<Integer>();
            for (Integer year : years) {
                // Matches anywhere in the decimal text, not only as a prefix.
                if (year.toString().contains(text))
                    results.add(year);
            }
        }
        return results;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // Closing without setResult leaves the result canceled, so the caller ignores this
            // screen.
            supportFinishAfterTransition();
            return true;
        } else if (R.id.action_done == item.getItemId()) {
            Intent data = new Intent();
            // Sent even when empty, so the caller's vintage filter can be cleared.
            data.putIntegerArrayListExtra("selected_vintage_years", selectedYears);
            setResult(RESULT_OK, data);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /** Keeps the chosen years of this screen; the rows read them through activity. */
    public abstract class VintageSelectionListener implements VintageAdapter.VintageListener {
        /**
         * Bound to the enclosing activity when the listener is created; selectedYears itself is
         * edited by the anonymous subclass in onCreate.
         */
        public final FilterSelectVintageActivity activity = FilterSelectVintageActivity.this;

        public abstract void onAddVintage(int vintage);

        public abstract void onRemoveVintage(int vintage);
    }
}
