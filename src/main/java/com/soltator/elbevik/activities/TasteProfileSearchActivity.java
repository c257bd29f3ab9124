/*
 * Lets the user search wine attributes and pick the ones to give a taste signal for.
 * TasteSearchAdapter holds the list, and the SearchView filters it with the trimmed query on every
 * change. A data observer switches between the results list and a no-results message. Selecting an
 * item opens TasteProfileSearchSignalActivity with request code 9004, and the result updates the
 * adapter's selection under a key made of the attribute kind's name and id.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.recyclerview.decorations.SectionHeaderDecoration;
import app.market.listeners.TasteProfileSearchMenuListener;
import app.market.listeners.TasteProfileSearchSectionIndexer;
import app.market.adapters.TasteSearchAdapter;
import market.settings.AttributeKind;
import app.analytics.Analytics;

import java.io.Serializable;

import androidx.lifecycle.Lifecycle;

public class TasteProfileSearchActivity extends BaseActivity
        implements TasteSearchAdapter.SelectionListener {

    public static final String TAG = TasteProfileSearchActivity.class.getSimpleName();
    /**
     * Bundle key for the search text, written in onSaveInstanceState and read in onCreate.
     */
    private static final String TEXT_SEARCHED = "text searched";

    public SearchView searchView;
    public TasteSearchAdapter searchAdapter;
    public TextView subtitleView;
    public RecyclerView resultsRecycler;
    public Group noResultsGroup;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0);
        }
        final Toolbar toolbar = findViewById(R.id.toolbar);
        final MenuItem doneMenuItem = toolbar.getMenu().findItem(R.id.action_done);
        doneMenuItem.setOnMenuItemClickListener(
            new TasteProfileSearchMenuListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);

        // The adapter's static cachedAllQuery is reset before queryAll builds the list for the new
        // adapter.
        TasteSearchAdapter.cachedAllQuery = null;
        searchAdapter = new TasteSearchAdapter(TasteSearchAdapter.queryAll(), this);
        // Draws section headers above the results, with TasteProfileSearchSectionIndexer bound to
        // this activity.
        SectionHeaderDecoration decoration = new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                true, new TasteProfileSearchSectionIndexer(this),
                R.layout.list_item_taste_profile_search_section_text);
        resultsRecycler = findViewById(R.id.recycler_view);
        resultsRecycler.addItemDecoration(decoration);
        resultsRecycler.setAdapter(searchAdapter);
        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String query) {
                // The query is trimmed, so leading and trailing spaces do not change the filter
                // result; submitting runs the same filtering.
                searchAdapter.filter.filter(query.trim());
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(final String query) {
                onQueryTextChange(query);
                return true;
            }
        });
        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        searchAdapter.registerAdapterDataObserver(
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // With zero items, the list is hidden and the subtitle names the current
                    // query. Otherwise the list is shown and the no-results group is hidden.
                    if (searchAdapter.getItemCount() == 0) {
                        AnimationUtils.hideView(resultsRecycler);
                        subtitleView.setText(
                            getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
                                searchView.getQuery()));
                        AnimationUtils.showView(noResultsGroup);
                    } else {
                        AnimationUtils.showView(resultsRecycler);
                        AnimationUtils.hideView(noResultsGroup);
                    }
                }
            });
        if (savedInstanceState != null) {
            // Restores the saved query text without submitting it.
            searchView.setQuery(savedInstanceState.getString(TEXT_SEARCHED), false);
        }

        // Tracking
        CoreApplication.instance
            .logEventWithPayload(
                Analytics.Event.MARKET_ONBOARDING_SHOW,
                new Serializable[]{"Type", "Search"});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Don't focus input field
        if (searchView != null) {
            // Focus is cleared on each resume so the search field does not take input focus.
            searchView.clearFocus();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The query is stored before super, under the key that onCreate reads.
        outState.putString(TEXT_SEARCHED, searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(
        final AttributeKind attributeKind, final long attributeKindId,
        final TypeOf typeOfWrapper, final String title) {
        CoreApplication.instance
            .logEventWithPayload(
                Analytics.Event.MARKET_ONBOARDING_ACTION,
                new Serializable[]{
                    "Type", "Search",
                    "Action", "Select",
                    "Category", attributeKind.singular,
                    "Name", title});

        new StringBuilder("getCurrentState: ").append(getLifecycle().getCurrentState()).toString();
        // Opens the signal screen only when the lifecycle is at least RESUMED; a selection made in
        // STARTED or a lower state is logged but opens nothing.
        if (! (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0)) {
            Intent openSignalActivity = new Intent(this,
                    TasteProfileSearchSignalActivity.class);
            openSignalActivity.putExtra("taste profile search type", attributeKind);
            openSignalActivity.putExtra("taste profile search type id", attributeKindId);
            openSignalActivity.putExtra("type_of", typeOfWrapper);
            // The key is the kind's constant name followed by the id, the same format
            // onActivityResult passes to updateSelection. The "signal" extra is added only when
            // the adapter has a stored state for that key.
            Boolean checked = searchAdapter.checkedStates.get(attributeKind.name() + attributeKindId);
            if (checked != null) {
                openSignalActivity.putExtra("signal", checked);
            }

            // Request code 9004 is matched in onActivityResult; the options bundle enables a scene
            // transition.
            startActivityForResult(openSignalActivity, 9004, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            addOverlayDelayed(50);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the returned selection only for request 9004 with RESULT_OK. The id defaults to
        // 0 and the signal to true, and a missing kind leaves the adapter unchanged.
        if (resultCode == RESULT_OK && requestCode == 9004) {
            if (data != null) {
                AttributeKind kind = (AttributeKind) data.getSerializableExtra("taste profile search type");
                final long id = data.getLongExtra("taste profile search type id", 0L);
                if (kind != null) {
                    final String key = kind.name() + id;
                    boolean signal = data.getBooleanExtra("taste profile search signal type", true);
                    searchAdapter.updateSelection(key, signal);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancelled result, whatever its request code, redraws the whole list.
            searchAdapter.notifyDataSetChanged();
        }
    }
}
