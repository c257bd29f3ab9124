/*
 * Runnable that merges one page of WineSummary results into the fragment's adapter. run reads the
 * fragment's currentPage when it runs, not when it is built, and the adapter's own lock guards
 * both the clear and the add.
 */
package app.core.listeners;

import com.soltator.fragments.SearchAllSoltatorFragment;

import app.explorer.ResultsAdapter;
import app.wine.data.WineSummary;

import java.util.List;

/**
 * Puts a page of search results into the list that is already shown: the first page replaces the
 * rows, a further page is appended to them.
 */
public final class ResultsUpdateRunnable implements Runnable {
    public final SearchAllSoltatorFragment fragment;
    public final List<WineSummary> results;

    public ResultsUpdateRunnable(SearchAllSoltatorFragment fragment, List<WineSummary> results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public final void run() {
        ResultsAdapter adapter = this.fragment.adapter;
        // Locks on the adapter, as the other runnables of the screen do.
        synchronized (adapter) {
            // When currentPage is 0 the old rows are dropped before the new ones are added; for
            // currentPage 2 the results are appended after the rows already shown.
            if (fragment.currentPage == 0) {
                adapter.results.clear();
            }
            adapter.addResults(results);
        }
    }
}
