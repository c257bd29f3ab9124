package app.search.results;

import com.google.firebase.perf.metrics.Trace;

/**
 * Bundles what one search call started so the result handler can match hits to the query and page
 * and close the trace.
 */
public final class SearchRequest {

    public final WineSearcher searcher;
    public final Trace trace;
    public final String query;
    public final long page;

    public SearchRequest(WineSearcher searcher, Trace trace, String query, long page) {
        this.searcher = searcher;
        this.trace = trace;
        this.query = query;
        this.page = page;
    }
}
