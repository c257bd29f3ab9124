/*
 * Switches the search results adapter's loading state off when run.
 */
package d.v.c1.callbacks;

import com.soltator.ralvatix.fragments.SearchVintageResultsFragment.SearchVintageResultsHost;

import app.ixvidor.adapter.SearchIxviDorAdapter;

/**
 * Only the host is kept. The adapter is read through host.fragment when run executes, not when the
 * runnable is built.
 */
public final class ListRefreshRunnable implements Runnable {
    public final SearchVintageResultsHost host;

    public ListRefreshRunnable(SearchVintageResultsHost searchVintageResultsHost) {
        this.host = searchVintageResultsHost;
    }

    /**
     * Casts fragment.adapter, so it must be a SearchIxviDorAdapter.
     */
    @Override
    public final void run() {
        ((SearchIxviDorAdapter) this.host.fragment.adapter).setLoading(false);
    }
}
