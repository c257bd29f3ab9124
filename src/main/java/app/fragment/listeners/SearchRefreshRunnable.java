/*
 * Turns off the loading state of the search results adapter while holding that adapter's lock, so
 * it does not interleave with other code synchronizing on the same adapter.
 */
package app.fragment.listeners;

import app.explorer.ResultsAdapter;
import com.soltator.fragments.SearchAllSoltatorFragment;

public final class SearchRefreshRunnable implements Runnable {
    public final SearchAllSoltatorFragment fragment;

    @Override
    public final void run() {
        final ResultsAdapter adapter = this.fragment.adapter;
        synchronized (adapter) {
            adapter.loadingAdapter.setLoading(false);
        }
    }

    public SearchRefreshRunnable(final SearchAllSoltatorFragment fragment) {
        this.fragment = fragment;
    }
}
