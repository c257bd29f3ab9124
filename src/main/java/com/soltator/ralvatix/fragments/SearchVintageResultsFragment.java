/*
 * Shows catalog-wide search results as a paged list. Query text arrives as TextFlag events while
 * the fragment is started; each is trimmed and handed to a Debouncer whose SearchQueryCallback is
 * bound to this fragment. PagingScrollHelper calls loadNextPage as the list scrolls, which runs
 * the lazily created WineSearcher for pages of 10. Results come back through a
 * SearchVintageResultsHost and are applied by runnables posted to the RecyclerView. The searcher
 * is cancelled on destroy.
 */
package com.soltator.ralvatix.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.R;
import com.soltator.views.PagingScrollHelper;

import app.ixvidor.adapter.SearchIxviDorAdapter;
import d.v.c1.callbacks.ListReloadRunnable;
import d.v.c1.callbacks.ListRefreshRunnable;
import d.v.c1.callbacks.ResultsUpdateRunnable;
import d.v.c1.callbacks.SearchQueryCallback;
import d.v.c1.callbacks.VintageDetailsLoader;
import d.v.c1.model.TextFlag;
import app.search.results.WineResultItem;
import app.search.results.WineSearcher;
import app.database.WineDatabaseHelper;
import app.vintage.Debouncer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVintageResultsFragment extends IxviDorFragment implements PagingScrollHelper.Callbacks {

    /**
     * Search controller for searching results
     */
    public WineSearcher searchController;

    /**
     * Current query
     */
    public String query;

    /**
     * Recycler results
     */
    public RecyclerView recyclerView;

    /**
     * View to show when the matching results are empty
     */
    public TextView emptyView;

    /**
     * Progress container for holding the progress bar
     */
    public View progressContainer;

    /**
     * Paging controller
     */
    public PagingScrollHelper pagingHelper;

    public Debouncer debouncer;

    public UserVintage userVintage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Replaces the adapter the base class created; the base class's layout manager stays, and
        // the new adapter is attached below.
        adapter = new SearchIxviDorAdapter((AppCompatActivity) getActivity(), false);

        recyclerView = view.findViewById(R.id.list);
        // The helper restores its paging state from savedInstanceState and writes it back in
        // onSaveInstanceState.
        pagingHelper = new PagingScrollHelper(this, savedInstanceState);
        pagingHelper.setPageSize(10);
        recyclerView.addOnScrollListener(pagingHelper);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.no_wine_match_TextView);
        progressContainer = view.findViewById(R.id.progressBarContainer);
        // Query events go through this debouncer instead of searching directly; it forwards them
        // to a SearchQueryCallback bound to this fragment.
        debouncer = new Debouncer(200, new SearchQueryCallback(this));

        // Assumes arguments are set; the vintage's label scan decides below whether the
        // empty-result message may show.
        userVintage = WineDatabaseHelper.getUserVintageDao().load(getArguments().getLong("arg_user_vintage_id"));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending search from reporting into a destroyed fragment.
        getSearchController().cancelSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextFlag event) {
        // A stale "no wines found" message is hidden as soon as new text arrives.
        emptyView.setVisibility(View.GONE);

        debouncer.schedule2(event.text.trim(), event.selected);
    }

    /**
     * Synchronized lazy creation, so the fragment holds at most one searcher.
     */
    public final synchronized WineSearcher getSearchController() {
        if (searchController == null) {
            searchController = new WineSearcher(new SearchVintageResultsHost() {
                @Override
                public void onSuccess(List<WineSearcher.SearchHit> searchHits, String query, long nextPage) {

                    // Inside the host, this refers to the host and not the fragment; the loader
                    // and runnables reach the fragment through the host's fragment field. One
                    // loader is shared by all items of this page.
                    VintageDetailsLoader vintageDetailsLoader = new VintageDetailsLoader(this);

                    List<WineResultItem> results = new ArrayList<>();
                    for (WineSearcher.SearchHit hit : searchHits) {
                        results.add(new WineResultItem(hit, query, vintageDetailsLoader));
                    }

                    // The list update is posted to the view's queue, while the paging helper is
                    // told the count of added items straight away.
                    recyclerView.post(new ResultsUpdateRunnable(this, nextPage, results, query));
                    pagingHelper.setAdded(results.size());

                    // The message shows only when nextPage is 0, no hits came back and the vintage
                    // has no label scan. The query is HTML-encoded so that characters such as <
                    // appear as text inside the markup.
                    if (nextPage == 0 && searchHits.isEmpty() && userVintage.getLabelScan() == null) {
                        emptyView.setVisibility(View.VISIBLE);
                        String strongColor = "<font color=#1e1e1e>";
                        String lightColor = "<font color=#a8a5a3>";
                        String versus = getResources().getString(R.string.no_wines_found_matching_in_all_soltator);
                        String text = strongColor + versus + "</font><br>" + lightColor + TextUtils.htmlEncode(query) + "</font>";
                        emptyView.setText(Html.fromHtml(text));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // On a failed search a refresh runnable is posted to the list instead of
                    // showing an error.
                    recyclerView.post(new ListRefreshRunnable(this));
                }

                @Override
                public boolean isFinishing() {
                    // The searcher treats the host as finished once the fragment is no longer
                    // added.
                    return !isAdded();
                }
            });
        }

        return searchController;
    }

    @Override
    public void loadNextPage(long offset) {
        // A null or empty query loads nothing.
        if (!TextUtils.isEmpty(query)) {
            boolean search = getSearchController().search(offset, pagingHelper.getPageSize(), query);

            // An offset of 0 restarts paging in the helper; a later page posts a reload only when
            // the searcher reports that a search was started.
            if (offset == 0) {
                pagingHelper.reset();
            } else if (search) {
                recyclerView.post(new ListReloadRunnable(this));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors the order used in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pagingHelper.onSaveInstanceState(outState);
    }

    /** Receives the search results for this fragment; the loaders reach the fragment through it. */
    public abstract class SearchVintageResultsHost implements WineSearcher.SearchListener {
        public final SearchVintageResultsFragment fragment = SearchVintageResultsFragment.this;
    }
}
