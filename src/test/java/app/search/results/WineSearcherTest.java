/*
 * Runs WineSearcher against the server with a listener that collects each page of hits and fails
 * the test on any error. It then checks the static helpers that read a year from a query and pick
 * the vintage with that year from a wine's vintages.
 */
package app.search.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.rest.StandInTest;

/** Wine search: the hits of a query, and the vintage that the query's year picks. */
public class WineSearcherTest extends StandInTest {

    @Test
    public void findsTheWineAndTheVintageOfTheYearInTheQuery() throws Exception {
        d.c.a.a.e.host = api.baseUrl();
        List<List<WineSearcher.SearchHit>> found = new ArrayList<>();
        // The listener turns any error into a failed assertion, so a failing request doesn't just
        // leave the wait to run out.
        WineSearcher searcher = new WineSearcher(new WineSearcher.SearchListener() {
            @Override
            public void onSuccess(List<WineSearcher.SearchHit> hits, String query, long page) {
                found.add(hits);
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }

            @Override
            public boolean isFinishing() {
                return false;
            }
        });

        // A two-letter query is refused and search returns false, so the hits collected below come
        // from the next query.
        assertFalse(searcher.search(WineSearcher.DEFAULT_PAGE, 20, "me"));
        // The 16 in this query is what findVintageByYear later reads as 2016.
        assertTrue(searcher.search(WineSearcher.DEFAULT_PAGE, 20, "merlot 16"));
        List<WineSearcher.SearchHit> hits = await(() -> found.isEmpty() ? null : found.get(0));

        assertEquals("Merlot", hits.get(0).wine.getName());
        // Vintage 201 is the one whose year the query's 16 names.
        assertEquals(201L, WineSearcher.findVintageByYear("merlot 16", hits.get(0).wine.vintages).getId());
        // Without a year the wine's undated vintage is the one.
        assertEquals(202L, WineSearcher.findVintageByYear("merlot", hits.get(0).wine.vintages).getId());
    }

    @Test
    public void readsTheYearOfAQuery() {
        // The top of the four-digit range moves with the clock, so the year is read here and not
        // fixed.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("2015", WineSearcher.extractYear("rioja 15"));
        // Two digits become a full year, 15 giving 2015 and 95 giving 1995.
        assertEquals("1995", WineSearcher.extractYear("rioja 95"));
        // Four digits count from 1700 to this year; a single digit is no year.
        assertEquals("2010", WineSearcher.extractYear("cuvee 1650 no 5 of 2010"));
        // In the query above, 1650 falls below the range and 5 is a single digit, so 2010 is the
        // year read. Next year falls past the range, so it gives none.
        assertNull(WineSearcher.extractYear("cuvee " + (year + 1)));
        List<VintageBackend> dated = new ArrayList<>();
        VintageBackend only = new VintageBackend();
        only.setYear("2018");
        dated.add(only);
        // The query has a year but no vintage carries it, so the result is null and not another
        // vintage; the only one here is 2018.
        assertNull(WineSearcher.findVintageByYear("rioja 2015", dated));
    }
}
