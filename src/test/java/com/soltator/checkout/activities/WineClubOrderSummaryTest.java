package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** Joining a wine club: the club's price tiers, with the second one chosen, and its questions. */
public class WineClubOrderSummaryTest extends StandInTest {

    @Test
    public void clubSummaryShowsTheTiersWithTheSecondChosen() throws Exception {
        signInAsGuest();
        // The club the shop offers, as its back office stores it.
        store("wine_clubs/12", "{\"id\": 12, \"excerpt\": \"Wines picked for you\", \"options\": ["
                + "{\"position\": 0, \"price\": 39, \"averagePrice\": 13, \"currencyCode\": \"USD\"},"
                + "{\"position\": 1, \"price\": 59, \"averagePrice\": 20, \"currencyCode\": \"USD\"}]}");

        // As WineClubSignupClickListener opens it from the club's page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineClubOrderSummaryActivity.class);
        intent.putExtra("wine club id", 12L);
        WineClubOrderSummaryActivity activity = Robolectric.buildActivity(WineClubOrderSummaryActivity.class, intent).setup().get();
        await(() -> activity.wineClubOptions);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // The chosen option is the tier at position 1, priced 59, and not the first tier at 39.
        assertEquals(59, activity.wineClubOptions.price.intValue());
        // The maximum price view shows the chosen tier's averagePrice of 20, and its text is
        // passed as the failure message.
        assertTrue(activity.maximumPriceView.getText().toString(), activity.maximumPriceView.getText().toString().contains("20"));
        assertEquals(View.VISIBLE, activity.priceAndPaymentGroup.getVisibility());
        assertEquals(4, activity.faqRecyclerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.activate_subscription), activity.continueButton.getText().toString());
    }

    @Test
    public void aMemberWithNoPaymentSetUpYetStillGetsTheTiers() throws Exception {
        signInAsGuest();
        // The shop's one club, and no wine club payment for this member yet.
        store("wine_clubs", "[{\"id\": 12, \"options\": [{\"position\": 0, \"price\": 39, \"averagePrice\": 13, \"currencyCode\": \"USD\"},"
                + "{\"position\": 1, \"price\": 59, \"averagePrice\": 20, \"currencyCode\": \"USD\"}]}]");
        // An empty payments list is the case of a member who has no wine club payment yet.
        store("wine_clubs/payments", "[]");
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A crash in loading work on another thread would not fail the test by itself, so the
        // JVM-wide default handler is swapped for one that records the throwable.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineClubOrderSummaryActivity.class);
            intent.putExtra("wine club id", 12L);
            WineClubOrderSummaryActivity activity = Robolectric.buildActivity(WineClubOrderSummaryActivity.class, intent).setup().get();
            // The wait ends on either a recorded crash or loaded options, so a crash is reported
            // by the assertion below and the test does not go on waiting for options that never
            // come.
            await(() -> crash[0] != null ? crash[0] : activity.wineClubOptions);
            assertNull(crash[0]);
            assertEquals(View.VISIBLE, activity.priceAndPaymentGroup.getVisibility());
        } finally {
            // The earlier handler is restored even when an assertion fails, because the default
            // handler outlives this test.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
