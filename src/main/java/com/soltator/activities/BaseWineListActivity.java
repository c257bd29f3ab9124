package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth2.WineListType;
import app.explorer.FilterKey;
import app.listeners.SearchQueryListener2;
import app.listeners.SortAndFilterClickListener;
import app.listeners.WineListLoadTask;
import app.ui.adapters.FilterAdapter;
import app.vintage.Debouncer;
import search.filters.SearchFilters;
import soltator.web.app.R;

/**
 * A list of the user's wines (the list fragment shows the rows that getListTitle selects, in
 * getListSortClause order), with a search field, suggested filters, and sort and filter.
 */
public abstract class BaseWineListActivity extends BaseFragmentActivity {

    public static final String TAG = BaseWineListActivity.class.getSimpleName();
    public static final int REQUEST_SORT_AND_FILTER = 700;

    /**
     * Names a suggested filter.
     */
    public interface TitleProvider {
        String getTitle(SearchFilters filters);
    }

    public BaseWineListFragment listFragment;
    public String searchQuery;
    /** The sort and filter choices of SortAndFilterActivity, by category. */
    public HashMap<app.filters.FilterCategory, List> selections = new HashMap<>();
    public boolean hideBlended;
    public boolean showBlended;
    public boolean findMenuItems = true;
    public List<FilterKey> suggestions = new ArrayList<>();
    public FilterAdapter suggestionsAdapter;
    public RecyclerView suggestionsView;
    public WineListLoadTask loadTask;
    public Debouncer searchDebouncer;

    public abstract String getListTag();

    /**
     * The SQL condition on the user's vintages (UV), their vintages (V), wines (W) and reviews
     * (R2) that selects the rows of the list; empty for all.
     */
    public String getListTitle() {
        return "";
    }

    public abstract String getListSortClause();

    /**
     * The layout shown while the list is empty.
     */
    public int getListLayoutResId() {
        return R.layout.no_wines_my_wines;
    }

    public WineListType getDefaultFilterType() {
        return WineListType.ALL_WINES;
    }

    public boolean isSortAndFilterEnabled() {
        return true;
    }

    /**
     * Names the saved filters of this list.
     */
    public String getListKey() {
        return getListTag();
    }

    public void initViews() {
    }

    public void updateActionBarTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getListTag());
        }
    }

    /**
     * Keeps only the newest entry of the user's vintages of each vintage.
     */
    public String buildLatestReviewFilter() {
        String createdAt = UserVintageDao.Properties.Created_at.columnName;
        String vintageId = UserVintageDao.Properties.Vintage_id.columnName;
        return " AND UV." + createdAt + " = (SELECT MAX(UV2." + createdAt + ") FROM "
                + UserVintageDao.TABLENAME + " UV2 WHERE UV2." + vintageId + " = UV." + vintageId + ")";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list);
        initViews();
        updateActionBarTitle();
        suggestionsView = (RecyclerView) findViewById(R.id.suggestions);
        suggestionsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suggestionsAdapter = new FilterAdapter(this, suggestions, null);
        suggestionsView.setAdapter(suggestionsAdapter);
        suggestionsView.setVisibility(View.GONE);
        View sortAndFilter = findViewById(R.id.sort_and_filter);
        sortAndFilter.setVisibility(isSortAndFilterEnabled() ? View.VISIBLE : View.GONE);
        sortAndFilter.setOnClickListener(new SortAndFilterClickListener(this));

        listFragment = (BaseWineListFragment) getSupportFragmentManager().findFragmentById(R.id.list_container);
        if (listFragment == null) {
            listFragment = new BaseWineListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.list_container, listFragment).commitNow();
        }
        // The list shows the rows of this screen's condition, in its order.
        listFragment.adapter.searchRegion = getListTitle();
        listFragment.adapter.sortOrder = getListSortClause();
        searchDebouncer = new Debouncer(300L, new SearchQueryListener2(this));
        ((EditText) findViewById(R.id.search_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchDebouncer.schedule2(s.toString(), false);
            }
        });
        loadTask = new WineListLoadTask(this);
        loadTask.execute();
    }

    public void showSuggestions() {
        suggestionsView.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SORT_AND_FILTER && resultCode == RESULT_OK && data != null) {
            HashMap<app.filters.FilterCategory, List> selection = (HashMap<app.filters.FilterCategory, List>) data.getSerializableExtra("selection");
            if (selection != null) {
                selections = selection;
            }
            showBlended = data.getBooleanExtra("blended", showBlended);
            listFragment.onResume();
        }
    }
}
