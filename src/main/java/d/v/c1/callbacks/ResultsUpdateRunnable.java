/*
 * Delivers one page of vintage search results to the results adapter. Offset 0 replaces the list
 * and scrolls back to the top, while any other offset appends the page.
 */
package d.v.c1.callbacks;

import com.soltator.ralvatix.fragments.SearchVintageResultsFragment;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment.SearchVintageResultsHost;

import app.ixvidor.adapter.SearchIxviDorAdapter;

import java.util.List;

public final class ResultsUpdateRunnable implements Runnable {
    public final SearchVintageResultsHost host;
    public final long offset;
    public final List results;
    public final String query;

    public ResultsUpdateRunnable(SearchVintageResultsHost searchVintageResultsHost, long j, List list, String str) {
        this.host = searchVintageResultsHost;
        this.offset = j;
        this.results = list;
        this.query = str;
    }

    @Override
    public final void run() {
        SearchVintageResultsHost host = this.host;
        long j = this.offset;
        List list = this.results;
        String str = this.query;
        // query, items and hasLabelScan are all set before notifyDataSetChanged, so the full
        // rebind sees them together. fragment.userVintage must not be null on this path.
        if (j == 0) {
            SearchVintageResultsFragment fragment = host.fragment;
            SearchIxviDorAdapter adapter = (SearchIxviDorAdapter) fragment.adapter;
            boolean hasLabelScan = fragment.userVintage.getLabelScan() != null;
            adapter.query = str;
            adapter.items = list;
            adapter.hasLabelScan = hasLabelScan;
            adapter.notifyDataSetChanged();
            host.fragment.recyclerView.smoothScrollToPosition(0);
            return;
        }
        // A page at, say, offset 20 goes through appendResults, and this path does not change the
        // query or the scroll position.
        host.fragment.adapter.appendResults(list);
    }
}
