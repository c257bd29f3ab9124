/*
 * Receives a debounced search string and restarts the fragment's results from offset 0 with it.
 */
package d.v.c1.callbacks;

import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;

import app.vintage.Debouncer;

public final class SearchQueryCallback implements Debouncer.StringCallback {
    public final SearchVintageResultsFragment fragment;

    public SearchQueryCallback(SearchVintageResultsFragment searchVintageResultsFragment) {
        this.fragment = searchVintageResultsFragment;
    }

    @Override
    public final void onValue(String str) {
        SearchVintageResultsFragment fragment = this.fragment;
        // The query is stored before loadNextPage is called, so it is already in place when the
        // reload from offset 0 starts.
        fragment.query = str;
        fragment.loadNextPage(0L);
    }
}
