/*
 * Records band clicks through CheckoutUtils and checks the order that
 * MarketAdapter.buildViewTypeOrder returns. Fixed bands keep their slots and the default bands
 * follow by use. The subscription band sits right after the hand-picked offers, the merchant and
 * the last card close the list, and a linked band passed in leads.
 */
package app.market.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bands.MarketBandType;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

/** The order of the shop's bands: the ones the user opens wines from most go first, the linked one above all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MarketBandOrderTest {

    @Test
    public void theBandsUsedMostGoFirstAndALinkedBandAboveAll() throws Exception {
        // The database starts on another thread; the test fails if it isn't ready within 20
        // seconds, before any click is recorded.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        // Wines opened from two bands, as their click listeners count them.
        CheckoutUtils.recordWineBandInteraction(MarketBandType.FRIENDS_FAVORITES);
        CheckoutUtils.recordWineBandInteraction(MarketBandType.WORTH_TASTING_AGAIN);
        // Two clicks against one make WORTH_TASTING_AGAIN the most used band.
        CheckoutUtils.recordWineBandInteraction(MarketBandType.WORTH_TASTING_AGAIN);

        // null means no band is linked.
        List<MarketBandType> order = MarketAdapter.buildViewTypeOrder(null);
        // Past the bands that keep their place (the supercards first), the band used most leads.
        assertEquals(MarketBandType.SUPER_CARD, order.get(0));
        int used = order.indexOf(MarketBandType.WORTH_TASTING_AGAIN);
        // Every other default band must come after it, FRIENDS_FAVORITES too with its single
        // click.
        for (MarketBandType band : MarketAdapter.defaultViewTypes()) {
            assertTrue(band + " in " + order, band == MarketBandType.WORTH_TASTING_AGAIN || order.indexOf(band) > used);
        }
        // The deals subscription sits under the hand-picked offers; the merchant and the last card end the list.
        assertEquals(order.indexOf(MarketBandType.HANDPICKED_SOLTATOR_OFFERS) + 1, order.indexOf(MarketBandType.OFFERS_SUBSCRIBE));
        assertEquals(List.of(MarketBandType.MERCHANT, MarketBandType.LAST_CARD), order.subList(order.size() - 2, order.size()));

        // A link to a shop item puts its band above all.
        assertEquals(MarketBandType.FRIENDS_FAVORITES, MarketAdapter.buildViewTypeOrder(MarketBandType.FRIENDS_FAVORITES).get(0));
    }
}
