/*
 * Searchable list screen built on BaseFieldTypeListActivity. onCreate shows an up arrow and uses
 * fieldTitle as the action bar title. onCreateOptionsMenu installs a SearchView whose text
 * listener filters the base class's entries into the adapter section's rows. An empty query puts
 * the full entries list back, and submit only drops focus.
 */
package com.soltator.checkout.activities;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.SearchView;

import soltator.web.app.R;
import com.soltator.views.ViewUtils;

import app.checkout.shipping.FieldTypeListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class FieldTypeListActivity extends BaseFieldTypeListActivity {

    /**
     * Kept as a field so the submit callback can clear its focus.
     */
    public SearchView searchView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_field_type_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from fieldTitle set by the base class.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(fieldTitle);

        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //Inflate a menu to be displayed in the toolbar
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.filter_type_list, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search_action).getActionView();
        searchView.setQueryHint(getString(R.string.search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Until the base class has supplied the adapter and entries, typing changes
                // nothing, though the event is still reported as handled.
                if(adapter != null && entries != null) {
                    // Clearing the query restores the original entries list itself, since
                    // filtering never changes it.
                    if (TextUtils.isEmpty(newText)) {
                        FieldTypeListAdapter section = adapter.section;
                        if (section != null) {
                            section.rows = entries;
                            section.observer.notifyDataSetChanged();
                        }
                    } else {
                        ArrayList<Map<String, String>> filteredEntries = new ArrayList<>();
                        for (Map<String, String> entry : entries) {
                            // Only the first key of each entry is matched
                            Iterator<String> keys = entry.keySet().iterator();
                            if (keys.hasNext()) {
                                String key = keys.next();
                                String value = entry.get(key);
                                // The match ignores case. For example, an entry whose first value
                                // is "Rioja" matches the query "rio", because "rioja" contains
                                // "rio".
                                if (value.toLowerCase().contains(newText.toLowerCase())) {
                                    filteredEntries.add(entry);
                                }
                            }
                        }
                        FieldTypeListAdapter section = adapter.section;
                        if (section != null) {
                            // Only the section's rows are replaced; entries stays complete, so the
                            // next query always filters the full set.
                            section.rows = filteredEntries;
                            section.observer.notifyDataSetChanged();
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each text change, so submitting only removes focus
                // from the field.
                searchView.clearFocus();
                return true;
            }
        });
        return true;
    }

}
