/*
 * Switches the search results adapter into its loading state when run.
 */
package d.v.c1.callbacks;

import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;

import app.ixvidor.adapter.SearchIxviDorAdapter;

/**
 * The fragment is held directly, and its adapter is looked up only when run executes.
 */
public final class ListReloadRunnable implements Runnable {
    public final SearchVintageResultsFragment fragment;

    public ListReloadRunnable(SearchVintageResultsFragment searchVintageResultsFragment) {
        this.fragment = searchVintageResultsFragment;
    }

    /**
     * Casts fragment.adapter, so it must be a SearchIxviDorAdapter.
     */
    @Override
    public final void run() {
        ((SearchIxviDorAdapter) this.fragment.adapter).setLoading(true);
    }
}
