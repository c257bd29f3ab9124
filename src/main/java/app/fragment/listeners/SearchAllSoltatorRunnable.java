/*
 * Applies a view type to the search fragment's results adapter when run, and skips it if the
 * adapter is not set. The adapter is read once into a local and locked while switching, so other
 * code that synchronizes on the same adapter cannot run during the change.
 */
package app.fragment.listeners;

import com.soltator.fragments.SearchAllSoltatorFragment;

import app.explorer.ResultsAdapter;

public class SearchAllSoltatorRunnable implements Runnable {
    public final SearchAllSoltatorFragment fragment;
    public final ResultsAdapter.ViewType viewType;

    public SearchAllSoltatorRunnable(SearchAllSoltatorFragment fragment, ResultsAdapter.ViewType viewType) {
        this.fragment = fragment;
        this.viewType = viewType;
    }

    @Override
    public void run() {
        ResultsAdapter adapter = fragment.adapter;
        if(adapter != null) {
            synchronized (adapter) {
                adapter.setViewType(viewType, false);
            }
        }
    }
}
