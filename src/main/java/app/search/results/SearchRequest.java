/*
 * Turns one search response into wine hits for the searcher's listener. WineSearcher.search builds
 * it with the started performance trace, the query and the page. When the response arrives,
 * requestCompleted clears the searcher's searching flag and stops that trace. Unless the listener
 * is finishing, it then reports either the error or the parsed hits. Highlighted words are
 * gathered by walking each hit's highlight tree recursively and handing every leaf to
 * WineSearcher.collectHighlights.
 */
package app.search.results;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchRequest implements d.c.a.a.c {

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

    /**
     * The index's answer, on the main thread: each hit becomes a wine with the words its
     * attributes matched, handed to the searcher's listener with the query and page.
     */
    @Override
    public void requestCompleted(JSONObject content, d.c.a.a.d error) {
        // Reset before the finishing check: if this stayed true, WineSearcher.search would keep
        // refusing every later page other than the first.
        searcher.searching = false;
        trace.stop();
        if (searcher.listener.isFinishing()) {
            return;
        }
        if (error != null) {
            searcher.listener.onError(error);
            return;
        }
        List<WineSearcher.SearchHit> hits = new ArrayList<>();
        // A response without a hits array yields an empty list, which is still delivered to
        // onSuccess.
        JSONArray jhits = content.optJSONArray("hits");
        for (int i = 0; jhits != null && i < jhits.length(); i++) {
            JSONObject jhit = jhits.optJSONObject(i);
            // Each hit is serialised again and mapped by Gson onto WineBackend; its highlight data
            // is read separately below.
            WineBackend wine = ApiClient.gson.fromJson(jhit.toString(), WineBackend.class);
            Set<String> highlights = new HashSet<>();
            collectHighlights(jhit.optJSONObject("_highlightResult"), highlights);
            hits.add(searcher.new SearchHit(wine, highlights));
        }
        searcher.listener.onSuccess(hits, query, page);
    }

    /** Walks the highlight tree: each attribute's highlight is an object with a value. */
    public void collectHighlights(Object highlightResult, Set<String> highlights) {
        // An object holding a value key is a leaf and is not descended further. Any other object
        // or array is searched member by member, and strings, numbers or null are ignored.
        if (highlightResult instanceof JSONObject) {
            JSONObject object = (JSONObject) highlightResult;
            if (object.has("value")) {
                searcher.collectHighlights(object, highlights);
                return;
            }
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                collectHighlights(object.opt(keys.next()), highlights);
            }
        } else if (highlightResult instanceof JSONArray) {
            JSONArray array = (JSONArray) highlightResult;
            for (int i = 0; i < array.length(); i++) {
                collectHighlights(array.opt(i), highlights);
            }
        }
    }
}
