/*
 * Runnable that puts the search results adapter's loading adapter into the loading state.
 */
package app.fragment.listeners;

import com.soltator.fragments.SearchAllSoltatorFragment;

import app.explorer.ResultsAdapter;

public final class SearchAllRefreshTask implements Runnable {
    public final SearchAllSoltatorFragment fragment;

    public SearchAllRefreshTask(SearchAllSoltatorFragment searchAllSoltatorFragment) {
        this.fragment = searchAllSoltatorFragment;
    }

    @Override
    public final void run() {
        ResultsAdapter adapter = this.fragment.adapter;
        // Locks on the adapter so this change is serialized with other code that synchronizes on
        // it; a null adapter throws here.
        synchronized (adapter) {
            adapter.loadingAdapter.setLoading(true);
        }
    }
}
