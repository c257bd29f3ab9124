/*
 * Searches the backend for wineries and lists the matches for the user vintage given in
 * LOCAL_USER_VINTAGE_ID. A submitted query of at least three characters starts an AsyncTask that
 * fetches matches over the network, stores them in the local database in one transaction, and
 * reloads them as local Winery entities. The main thread then hands them to the recycler view's
 * WinerySearchAdapter2. Queries that return results join a search-term history kept in shared
 * preferences and shown by the search view's WinerySearchAdapter, whose items put their text back
 * into the query when tapped. The searchTask field holds the running search so that a new submit
 * can cancel it.
 */
package com.soltator.ralvatix.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.ralvatix.R;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.ixvidor.adapter.WinerySearchAdapter;
import app.ixvidor.adapter.WinerySearchAdapter2;
import app.ralvatix.ui.HideOnAnimationEndListener;
import app.vintage.WineDataSaver;
import app.list.adapter.ItemClickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class ChangeWineryActivity extends BaseActivity {
    public WinerySearchAdapter historyAdapter;
    public SearchView searchView;
    public RecyclerView recyclerView;
    /**
     * At most one search is tracked: it is replaced on each valid submit and cleared when its
     * background work ends.
     */
    public AsyncTask<Void, Void, List<Winery>> searchTask;
    public View loadingProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_winery);

        searchView = findViewById(R.id.searchView);
        loadingProgress = findViewById(R.id.list_loadingProgress);
        recyclerView = findViewById(R.id.recyclerview);

        // The id defaults to 0 when the extra is absent; the loaded vintage is only passed on to
        // the results adapter.
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        recyclerView.setAdapter(new WinerySearchAdapter2(this, userVintage));

        historyAdapter = new WinerySearchAdapter(this);
        searchView.setAdapter(historyAdapter);
        // Tapping the input field opens the search view with animation.
        searchView.findViewById(R.id.editText_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.open(true);
            }
        });
        historyAdapter.onItemClickListener = new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String query = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
                searchView.setQuery(query);
            }
        };
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // "ab" returns false and starts nothing, while "abc" closes the open search view
                // and starts a search.
                if (!TextUtils.isEmpty(query) && query.length() >= 3) {
                    if (searchView.isSearchOpen()) {
                        searchView.close(true);
                    }

                    // Cancelling with interruption means the old task's onPostExecute is not run,
                    // so stale results cannot overwrite the new search's list.
                    if (searchTask != null) {
                        searchTask.cancel(true);
                        searchTask = null;
                    }

                    // The progress view is made visible before it fades in; onPostExecute fades it
                    // out and hides it through HideOnAnimationEndListener.
                    loadingProgress.setVisibility(View.VISIBLE);
                    loadingProgress.animate().alpha(1);
                    searchTask = new AsyncTask<Void, Void, List<Winery>>() {
                        @Override
                        public List<Winery> doInBackground(Void... voids) {
                            try {
                                // A blocking Retrofit call is allowed here because it runs on the
                                // worker thread; a non-successful response yields null, which
                                // shows as an empty list.
                                Response<List<WineryBackend>> response = ApiClient.getInstance().getApi().searchWineries(query).execute();
                                if (!response.isSuccessful()) {
                                    return null;
                                }
                                List<Winery> wineries = new ArrayList<>();
                                List<WineryBackend> wineryBackends = response.body();
                                if (wineryBackends != null && !wineryBackends.isEmpty()) {
                                    // If any saveWinery call throws, endTransaction runs without
                                    // setTransactionSuccessful, so none of the batch is kept.
                                    WineDatabaseHelper.beginTransaction();
                                    try {
                                        for (WineryBackend wineryBackend : wineryBackends) {
                                            WineDataSaver.saveWinery(wineryBackend);
                                        }
                                        WineDatabaseHelper.database.setTransactionSuccessful();
                                    } finally {
                                        WineDatabaseHelper.database.endTransaction();
                                    }

                                    // Reload the stored wineries from the local database
                                    for (WineryBackend wineryBackend : wineryBackends) {
                                        // Each winery is reloaded by its backend id, so the list
                                        // holds the stored entities in the backend's order.
                                        wineries.add(WineDatabaseHelper.getWineryDao().load(wineryBackend.getId()));
                                    }
                                }
                                return wineries;
                            } catch (IOException e) {
                                return null;
                            } finally {
                                // Runs on the worker thread whether the search succeeded, failed
                                // or threw.
                                searchTask = null;
                            }
                        }

                        @Override
                        public void onPostExecute(List<Winery> wineries) {
                            loadingProgress.animate().alpha(0).setListener(new HideOnAnimationEndListener(ChangeWineryActivity.this));
                            // Only a query with at least one result is recorded, and contains()
                            // skips a query already in the history.
                            if (wineries != null && !wineries.isEmpty()) {
                                // Remember the query in the search history
                                if (!historyAdapter.sortedWineries.contains(query)) {
                                    historyAdapter.sortedWineries.add(query);
                                    // The whole set is saved under places_search_terms, then
                                    // allItems is rebuilt from it so the dropdown matches the
                                    // stored history.
                                    CoreApplication.instance.getPreferences().edit().putStringSet("places_search_terms", historyAdapter.sortedWineries).apply();
                                    historyAdapter.allItems.clear();
                                    for (String searchTerm : historyAdapter.sortedWineries) {
                                        historyAdapter.allItems.add(new SearchItem(R.drawable.search_ic_history_black_24dp, searchTerm));
                                    }
                                    historyAdapter.notifyDataSetChanged();
                                }
                            }

                            WinerySearchAdapter2 resultsAdapter = (WinerySearchAdapter2) recyclerView.getAdapter();
                            // A null result becomes an empty list, which clears the previous
                            // search's results instead of keeping them.
                            resultsAdapter.wineries = wineries == null ? Collections.emptyList() : wineries;
                            resultsAdapter.searchQuery = query;
                            resultsAdapter.notifyDataSetChanged();
                        }
                    }.execute();
                    // True is returned only when a search was started.
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone never triggers a search; only submitting does.
                return false;
            }
        });
        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                // The search view's menu button closes this screen.
                supportFinishAfterTransition();
            }
        });
        // The search view starts closed, without animation, until the input field is tapped.
        searchView.close(false);
    }
}
