/*
 * Covers the wine club screens: the club page for a non-member and for a member, the subscription
 * management with its maximum price picker, and the exits to the main screen when the club or the
 * subscription is gone. Each test signs in and stores club and subscription records. It then opens
 * a screen with the intent its caller builds and checks either the next started activity or the
 * records read back. Stored clubs are removed before each test, so a test sees only the clubs it
 * stores.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The wine club: its page, a member's subscription and the change of the maximum price. */
public class WineClubScreensTest extends StandInTest {

    /**
     * Club 12 with two options: position 1 at 39 and position 2 at 59, both in USD.
     */
    private static final String CLUB = "{\"id\": 12, \"excerpt\": \"Wines picked for you\", \"options\": ["
            + "{\"position\": 1, \"price\": 39, \"averagePrice\": 13, \"currencyCode\": \"USD\"},"
            + "{\"position\": 2, \"price\": 59, \"averagePrice\": 20, \"currencyCode\": \"USD\"}]}";

    /** Each test stores its own clubs: the ones an earlier test stored go. */
    @Before
    public void removeStoredClubs() throws Exception {
        // Runs before each test, ahead of its sign-in and its stores.
        remove("wine_clubs");
    }

    private static Intent nextStarted() {
        // Returns null when no activity was started, so it works as an await supplier until one
        // is.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** As the shop's banner opens the club's page. */
    private static Intent clubPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineClubMainActivity.class);
        // The id goes in as a long, 12L, under the key "wine club id".
        intent.putExtra("wine club id", 12L);
        return intent;
    }

    @Test
    public void aNonMemberJoinsFromTheClubPage() throws Exception {
        signInAsGuest();
        store("wine_clubs/12", CLUB);
        WineClubMainActivity page = Robolectric.buildActivity(WineClubMainActivity.class, clubPage()).setup().get();
        assertEquals(Lifecycle.State.RESUMED, page.getLifecycle().getCurrentState());
        // With no subscription stored, the page offers the join button, and its tap starts the
        // order summary for club 12.
        page.findViewById(R.id.join_the_club).performClick();
        Intent summary = nextStarted();
        assertEquals(WineClubOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(12L, summary.getLongExtra("wine club id", 0));
    }

    @Test
    public void aMemberGoesOnToTheSubscriptionAndChangesItsMaximumPrice() throws Exception {
        signInAsGuest();
        store("wine_clubs/12", CLUB);
        store("wine_clubs/12/subscriptions/500", "{\"id\": 500, \"wine_club_id\": 12, \"status\": \"ACTIVE\","
                + " \"shipping_address\": {\"name\": \"Ann Lee\", \"address\": \"1 Main St\", \"country\": \"us\"},"
                + " \"payment\": {\"payment_id\": 1, \"payment_type\": \"card\", \"brand\": \"visa\", \"last4\": \"4242\"},"
                + " \"selected_option\": {\"position\": 1, \"price\": 39, \"currencyCode\": \"USD\"},"
                + " \"box_next\": {\"id\": 77, \"status\": \"scheduled\", \"scheduled_for\": \"2027-01-15T00:00:00Z\"}}");

        // With an active subscription stored for club 12, building the page starts the management
        // screen, which is awaited next.
        Robolectric.buildActivity(WineClubMainActivity.class, clubPage()).setup();
        Intent managing = await(WineClubScreensTest::nextStarted);
        assertEquals(WineClubSubscriptionManagementActivity.class.getName(), managing.getComponent().getClassName());
        WineClubSubscriptionManagementActivity management = Robolectric.buildActivity(WineClubSubscriptionManagementActivity.class, managing).setup().get();
        // Waits until the presenter exists before the list is read.
        await(() -> management.presenter);
        RecyclerView list = management.recyclerView;
        // A height of 4000 pixels lays out every row, including the "up to" field.
        layout(4000, list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("1 Main St"));

        // The "up to" price opens the picker, which loads the club's options; the second is chosen and saved.
        ((com.soltator.views.TextInputLayoutWithEditText) list.findViewById(R.id.up_to)).getEditText().performClick();
        // Runs posted UI tasks so the picker sheet is added and can be found by its tag.
        ShadowLooper.runUiThreadTasks();
        WineClubMaximumPricePickerBottomSheetDialogFragment picker = (WineClubMaximumPricePickerBottomSheetDialogFragment)
                management.getSupportFragmentManager().findFragmentByTag("Select Sub Price");
        View sheet = picker.getDialog().findViewById(R.id.nested_scroll_view);
        // Polled, because the sheet becomes visible after the options load.
        await(() -> sheet.getVisibility() == View.VISIBLE ? true : null);
        // The sheet's show is logged with each value under its own name.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("Wine Club - Management - Show")
                && log.msg.contains("Next box status=scheduled") && log.msg.contains("Type=Price options")));
        RecyclerView options = sheet.findViewById(R.id.selected_maximum_price_recycler_view);
        layout(4000, options);
        // The second child is the option at position 2, priced 59.
        options.getChildAt(1).performClick();
        picker.getDialog().findViewById(R.id.done).performClick();
        // Saving moves the stored subscription from position 1 to position 2.
        await(() -> read("wine_clubs/12/subscriptions/500").getAsJsonObject("selected_option").get("position").getAsInt() == 2 ? true : null);
    }

    @Test
    public void aClubNoLongerOfferedSendsThePageBackToTheMainScreen() throws Exception {
        signInAsGuest();
        // The shop now offers another club only.
        store("wine_clubs/13", CLUB.replace("\"id\": 12", "\"id\": 13"));
        // The page asks for club 12, which is no longer stored.
        WineClubMainActivity page = Robolectric.buildActivity(WineClubMainActivity.class, clubPage()).setup().get();
        Intent main = await(WineClubScreensTest::nextStarted);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The page also finishes, so going back does not return to it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEndedSubscriptionLeavesItsManagementForTheMainScreen() throws Exception {
        signInAsGuest();
        store("wine_clubs/12", CLUB);
        // Status INACTIVE, with no other fields.
        store("wine_clubs/12/subscriptions/501", "{\"id\": 501, \"wine_club_id\": 12, \"status\": \"INACTIVE\"}");
        Intent managing = new Intent(RuntimeEnvironment.getApplication(), WineClubSubscriptionManagementActivity.class);
        managing.putExtra("wine club id", 12L);
        WineClubSubscriptionManagementActivity management = Robolectric.buildActivity(WineClubSubscriptionManagementActivity.class, managing).setup().get();
        // The management screen, opened directly, starts the main screen for the ended
        // subscription.
        Intent main = await(WineClubScreensTest::nextStarted);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The presenter is still null after the exit.
        assertEquals(null, management.presenter);
    }
}
