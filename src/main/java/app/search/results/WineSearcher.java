/*
 * Runs paged wine searches against a search index and turns locally stored vintages into list
 * items. search checks the query and page and starts a Firebase performance trace. It then builds
 * the query from a fixed attribute list, the page size and the page, and hands it to the index
 * client with a SearchRequest. That request clears the shared searching flag, stops the trace and
 * calls the SearchListener. The static helpers extract a year from free text and pick the matching
 * vintage, and WineResultItem uses them too.
 */
package app.search.results;

import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import d.c.a.a.f;
import d.c.a.a.g;
import d.c.a.a.h_2;
import d.c.a.a.i_2;
import d.c.a.a.j_2;

import app.wine.data.WineSummary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.collection.LongSparseArray;
public class WineSearcher {

    public static final int DEFAULT_PAGE = 0;

    private static final String APPLICATION_ID = "YOUR_ALGOLIA_APP_ID";
    private static final String API_KEY = "YOUR_ALGOLIA_API_KEY";
    private static final String INDEX_NAME = "WINES_prod";

    /**
     * Set when a search starts and cleared by SearchRequest when its response arrives; while it is
     * set, requests for pages other than the first are refused.
     */
    public boolean searching;
    public j_2 searchTask;

    public SearchListener listener;

    public static List<WineSummary> toResultItems(List<Vintage> vintages) {
        return toResultItems(vintages, null);
    }

    /**
     * A null list gives an empty list. Each vintage keeps its order and gets the price stored
     * under its id, or null when no price map is given or the id is absent.
     */
    public static List<WineSummary> toResultItems(List<Vintage> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        if (vintages == null)
            return Collections.emptyList();
        List<WineSummary> items = new ArrayList<>();
        for (Vintage vt : vintages) {
            PriceAvailabilityResponse.Price price = prices != null && prices.containsKey(vt.getId()) ? prices.get(vt.getId()) : null;
            items.add(new VintageResultItem(vt, price));
        }
        return items;
    }

    /**
     * Two passes: first an exact match on the query's year, then the first vintage whose year is
     * empty or U.V. in any case. With years 2016, empty and 2015, "Rioja 2015" picks 2015 and
     * "Rioja" picks the empty one.
     */
    public static VintageBackend findVintageByYear(String query, List<VintageBackend> vintages) {
        String year = extractYear(query);
        if (vintages != null) {
            if (year != null)
                for (VintageBackend vt : vintages)
                    if (vt.getYear() != null && year.equals(vt.getYear()))
                        return vt;
            for (VintageBackend vt : vintages)
                if (TextUtils.isEmpty(vt.getYear()) || "U.V.".equalsIgnoreCase(vt.getYear()))
                    return vt;
        }

        return null;
    }

    public static String extractYear(String query) {
        String result = null;
        // Stops at the first digit run accepted as a year. A run too long for an int throws on
        // parsing, is skipped, and the next run is tried.
        for (Matcher matcher = Pattern.compile("\\d+").matcher(query); result == null && matcher.find(); ) {
            String text = matcher.group();
            try {
                Integer value = Integer.parseInt(text);
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);

                // Two-digit values 10 to 99 get a century: 85 becomes 1985 until the current year
                // reaches 2085, and 15 becomes 2015 once the current year has reached 2015. Values
                // 0 to 9, and other numbers outside 1700 to the current year, are ignored.
                if (value > 9 && value < 100)
                    result = (currentYear < 2000 + value ? "19" : "20") + value;
                else if (value >= 1700 && value <= currentYear)
                    result = String.valueOf(value);
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public WineSearcher(SearchListener listener) {
        this.listener = listener;
    }

    // Adds every text fragment wrapped in <em> tags to the given set.
    public final void collectHighlights(JSONObject highlightResult, Set<String> highlights) {
        try {
            // A highlight without a value key makes getString throw; the exception is swallowed
            // below and nothing is added.
            String value = highlightResult.getString("value");
            if (value != null) {
                final String tagStart = "<em>";
                final String tagEnd = "</em>";
                // i starts at the -2 sentinel, so the first search begins at 0 and later ones
                // begin one past the last <em>; the loop ends when no more are found. For
                // "<em>Mer</em>lot <em>Cab</em>" it adds Mer and Cab, and a start tag with no
                // later end tag adds nothing.
                for (int i = -2; i != -1; ) {
                    if (i == -2)
                        i = 0;
                    else
                        i++;
                    i = value.indexOf(tagStart, i);
                    if (i != -1) {
                        int j = value.indexOf(tagEnd, i);
                        if (j != -1) {
                            String highlight = value.substring(i + tagStart.length(), j);
                            highlights.add(highlight);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void cancelSearch() {
        if (searchTask != null) {
            ((f) searchTask).e.cancel(true);
        }
    }

    public boolean search(long page, int itemsPerPage, String query) {
        // Queries under three characters are rejected, while a first-page request is never refused
        // because of a search still in flight.
        if (query == null || query.length() < 3 || (page != DEFAULT_PAGE && searching))
            return false;

        cancelSearch();

        com.google.firebase.perf.FirebasePerformance.getInstance();
        Trace myTrace = Trace.create("algolia");
        myTrace.start();

        d.c.a.a.e client = new d.c.a.a.e(APPLICATION_ID, API_KEY);
        // Reuse the cached index instance if it is still alive
        WeakReference<Object> reference = client.o.get(INDEX_NAME);
        h_2 index = reference != null ? (h_2) reference.get() : null;
        if (index == null) {
            index = new h_2(client, INDEX_NAME);
            client.o.put(INDEX_NAME, new WeakReference<>(index));
        }

        final SearchRequest request = new SearchRequest(this, myTrace, query, page);

        String wineName = query;
        String year = extractYear(wineName);
        if (year != null) {
            // Expands a two-digit year that follows whitespace to the full year, so "Merlot 15"
            // with year 2015 is sent as "Merlot 2015".
            wineName = wineName.replaceAll("\\s" + year.substring(2), " " + year);
        }

        i_2 queryObj = new i_2(wineName);
        String[] attributes = {
                "id", "name", "type_id",
                "region.name", "region.country",
                "image",
                "vintages",
                "winery.name", "winery.region.name", "winery.region.country",
                "light_winery.name", "light_winery.country",
                "statistics"
        };
        JSONArray jhits = new JSONArray();
        for (String attr : attributes)
            jhits.put(attr);
        // The attribute list is sent as a JSON array string.
        queryObj.c("attributesToRetrieve", jhits.toString());

        queryObj.c("hitsPerPage", itemsPerPage);
        // The page is only set for pages after the first.
        if (page != DEFAULT_PAGE)
            queryObj.c("page", (int) page);
        queryObj = new i_2(queryObj);

        f searchTask = new g(index, index.a, request, queryObj);
        searchTask.b.execute(searchTask.e);

        this.searchTask = searchTask;
        myTrace.incrementMetric("requested", 1);
        searching = true;

        return true;
    }

    public interface SearchCallback {
        void onResult(final WineSummary.WishListListener wishListListener, Long wineId, boolean hasGenricVintage);
    }

    public interface SearchListener {
        void onSuccess(List<SearchHit> hits, String query, long page);

        void onError(Throwable error);

        boolean isFinishing();
    }

    public class SearchHit {
        public WineBackend wine;
        public Set<String> highlights;

        public SearchHit(WineBackend wine, Set<String> highlights) {
            this.wine = wine;
            this.highlights = highlights;
        }
    }
}
