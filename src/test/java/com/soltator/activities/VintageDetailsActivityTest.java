/*
 * Tests the wine page and one rule it depends on. The main test waits for a guest's first data
 * sync, since the sync clears stored wines. It then saves two vintages, taps one in the vintage
 * comparison list, and opens the wine page with the Intent the list started. The remaining tests
 * cover a vintage id with nothing stored, and HighlightsHelper's good-value check for a vintage
 * that has a median price but no market price.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.api.ApiClient;
import app.jobs.events.SyncCompleteEvent;
import app.vintage.HighlightsHelper;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The wine page: opened from a list of stored vintages with a vintage id, it shows that vintage. */
public class VintageDetailsActivityTest extends StandInTest {

    /**
     * Runs before every test, so each wine page can load pictures.
     */
    @Before
    public void startPicasso() {
        // The system creates Picasso's provider at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void opensTheTappedVintageFromTheWinesVintagesAndShowsIt() throws Exception {
        // The new guest's wine data download clears the stored wines first: let it end.
        SyncListener synced = new SyncListener();
        // Registered before signing in so the sync's completion event cannot be missed.
        EventBus.getDefault().register(synced);
        signInAsGuest();
        // done stays null until the sync completes, so the supplier yields null until then.
        await(() -> synced.done);
        // Unregistering keeps the listener from receiving events in later tests.
        EventBus.getDefault().unregister(synced);
        // Both vintages are fetched and saved after the sync, so its clearing of stored wines
        // cannot remove them.
        for (String id : new String[] {"9101", "9102"}) {
            VintageBackend vintage = ApiClient.getInstance().getService()
                    .getVintageDetails(id, true, null, false, null, null, null).execute().body();
            VintageHelper.saveVintage(vintage, false);
        }

        // The wine's vintages, newest first, as the wine page's "show all" opens them.
        Intent vintages = new Intent(RuntimeEnvironment.getApplication(), VintageComparisonActivity.class)
                .putExtra("ARG_CURRENT_VINTAGE_ID", 9102L).putExtra("ARG_WINE_ID", 91L);
        VintageComparisonActivity list = Robolectric.buildActivity(VintageComparisonActivity.class, vintages).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        // Both saved vintages of wine 91 are listed.
        assertEquals(2, rows.getCount());
        // Position 1 is the second row; with the newest first, that is the older vintage 9101.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(9101L, next.getLongExtra("VINTAGE_ID", 0));

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, next).setup().get();
        // Runs posted and delayed main-thread tasks so the page finishes filling its views before
        // they are read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(Lifecycle.State.RESUMED, page.getLifecycle().getCurrentState());
        assertEquals("Bodega del Valle", page.getSupportActionBar().getTitle().toString());
        assertEquals("Reserva Tinto 2015", page.getSupportActionBar().getSubtitle().toString());
        assertEquals("4.1", ((TextView) page.findViewById(R.id.rating)).getText().toString());
    }

    @Test
    public void closesWhenTheVintageIsNotStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 404L);
        // A vintage id with nothing stored makes the page close itself during setup.
        assertTrue(Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aVintageWithoutAMarketPriceIsNoGoodValueForMoney() {
        // Its median price is what lets the page ask for the style's median price.
        PriceAvailability prices = new PriceAvailability(9101L);
        // The median of 15 is below the style's 20, yet no market price is set.
        prices.setMedian(new Median(1L, 15f, null));
        Vintage vintage = new Vintage();
        vintage.setPriceAvailability(prices);
        StyleMedianPriceBackend style = new StyleMedianPriceBackend();
        style.median = 20;
        // Without a market price the check returns false despite the lower median.
        assertFalse(HighlightsHelper.isGoodValue(vintage, style));
    }

    public static class SyncListener {
        /**
         * Null until the event arrives, which lets it serve directly as await's supplier; volatile
         * because the event may be delivered on another thread.
         */
        volatile Boolean done;

        @Subscribe
        public void onEvent(SyncCompleteEvent event) {
            done = true;
        }
    }
}
