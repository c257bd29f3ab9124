/*
 * Checks that saving a vintage a second time keeps the ratings distribution stored by the first
 * save. The second save comes from an answer that carries a verified price but no distribution.
 */
package app.vintage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.othermodels.RatingsDistribution;
import com.soltator.restmanager.vivinomodels.PriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import app.database.WineDatabaseHelper;
import standin.rest.StandInTest;

/** Saving a vintage that the API answered. */
public class VintageHelperTest extends StandInTest {

    @Test
    public void aVintageSavedAgainWithAVerifiedPriceKeepsItsRatingsDistribution() throws Exception {
        // The test fails unless the database signals it is ready within 20 seconds.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        VintageBackend rated = new VintageBackend();
        rated.setId(9301);
        rated.setYear("2016");
        rated.setRatings_distribution(new RatingsDistribution());
        rated.getRatings_distribution().five = 12;
        // Stores vintage 9301 with a five-star count of 12.
        VintageHelper.saveVintage(rated, false);

        // A later answer carries a verified price and leaves the distribution out.
        VintageBackend priced = new VintageBackend();
        priced.setId(9301);
        priced.setYear("2016");
        priced.verified_price = new PriceBackend();
        priced.verified_price.setId(9355L);
        VintageHelper.saveVintage(priced, false);
        // Loaded by id after the second save, the five-star count must still be 12.
        assertEquals(12, WineDatabaseHelper.getVintageDao().load(9301L).getRatings_distribution().five);
    }
}
