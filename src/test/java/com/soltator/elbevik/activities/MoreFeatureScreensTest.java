/*
 * Opens market, wine club, filter, order and price screens with the intents the app uses, and
 * checks what they show and what they start. Tests sign in as a guest where a screen needs a user,
 * set the saved country to us where listings depend on it, and use store to put data at API paths
 * before a screen loads it. Screens are laid out with layout and read as text through texts. Each
 * click is followed by reading the next started intent, the result code or the latest dialog.
 * filterLink builds the filter link intent, with its countries and price range, that both filter
 * screens are opened with.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.garvodex.activities.MoreFiltersActivity;
import com.soltator.garvodex.activities.StorefrontMoreFiltersActivity;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.filters.FilterExclusion;
import app.database.WineDatabaseHelper;
import app.jobs.PriceRangeJob;
import garvodex.filter.FilterGroup;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The market's merchants, the wine club's presentation and feedback, and the full filters: opened as the app opens them. */
public class MoreFeatureScreensTest extends StandInTest {

    /**
     * Picasso.get() takes its context from this provider, so screens that load images need it
     * created before each test.
     */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static Intent nextStarted() {
        // Each call takes the oldest intent started on the application and removes it from the
        // queue; it returns null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void allMerchantsPagesThroughTheMerchantsOfTheCountryAndSearchesThemByName() throws Exception {
        signInAsGuest();
        // Merchants are listed for the country saved here, which matches the us country of the
        // merchants stored below.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").apply();
        // Stores fifty-two merchants with ids 9401 to 9452, named Shop 1 to Shop 52; the last one,
        // Shop 52 with id 9452, is the one the test waits for and then searches.
        for (int i = 1; i <= 52; i++) {
            store("merchants/_find/" + (9400 + i), "{\"id\": " + (9400 + i) + ", \"name\": \"Shop " + i + "\", \"status\": 3, \"country\": \"us\", \"description\": \"Wines of shop " + i + "\"}");
        }
        // As the market's merchants band's "show all" opens it.
        AllMerchantsActivity merchants = Robolectric.buildActivity(AllMerchantsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllMerchantsActivity.class)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, merchants.getLifecycle().getCurrentState());
        RecyclerView list = merchants.recyclerView;
        // Each try lays the list out again so that rows loaded since the last try are bound, until
        // the last merchant's name shows; the bar after it makes the name match as a whole.
        await(() -> {
            layout(2000, list);
            return texts(list).contains("Shop 52|") ? true : null;
        });
        assertTrue(texts(list), texts(list).contains("Wines of shop 52|"));

        // The query is set without submitting it; only Shop 52 has 52 in its name, so the filtered
        // list must hold a single row.
        merchants.searchView.setQuery("52", false);
        layout(2000, list);
        assertEquals(1, list.getAdapter().getItemCount());
        clickableWithText(list, "Shop 52").performClick();
        Intent shop = nextStarted();
        assertEquals("com.soltator.activities.ExploreResultsActivity", shop.getComponent().getClassName());
        // 9452 is 9400 plus 52, the id stored for Shop 52.
        assertEquals(9452L, shop.getLongExtra("merchant_id", 0));
    }

    @Test
    public void theWineClubPresentationShowsItsPagesAndJoinReturnsOk() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WineClubPresentationActivity.class);
        open.putExtra("wine club id", 5L);
        WineClubPresentationActivity presentation = Robolectric.buildActivity(WineClubPresentationActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, presentation.getLifecycle().getCurrentState());
        RecyclerView pages = presentation.findViewById(R.id.presentation_pages);
        layout(2000, pages);
        // The presentation has two pages, and the first carries the made-for-you text checked
        // below.
        assertEquals(2, pages.getAdapter().getItemCount());
        assertTrue(texts(pages), texts(pages).contains(presentation.getString(R.string.wine_club_presentation_made_for_you) + "|"));
        // nextButton moves to the second page before join is tapped; join must finish the screen
        // with RESULT_OK for whatever opened it.
        presentation.nextButton.performClick();
        presentation.findViewById(R.id.join_button).performClick();
        assertTrue(presentation.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(presentation).getResultCode());
    }

    @Test
    public void optionalFeedbackReturnsTheTrimmedText() {
        OptionalFeedbackActivityWithBottomSheetBehaviour feedback = Robolectric.buildActivity(OptionalFeedbackActivityWithBottomSheetBehaviour.class,
                new Intent(RuntimeEnvironment.getApplication(), OptionalFeedbackActivityWithBottomSheetBehaviour.class)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, feedback.getLifecycle().getCurrentState());
        ((EditText) feedback.findViewById(R.id.feedback)).setText("  Too many reds  ");
        // The spaces around the typed text are dropped from the result, so "  Too many reds  "
        // comes back as "Too many reds".
        feedback.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        assertEquals("Too many reds", shadowOf(feedback).getResultIntent().getStringExtra("OPTIONAL_FEEDBACK_TEXT"));
    }

    /** A filter link: the countries and the price range that it names replace the saved search's. */
    private static Intent filterLink(Class<?> screen) throws Throwable {
        // Signs in and lets the sign-in's queued jobs end before the market data below is added.
        signInAsGuest();
        awaitQueuedJobs();
        // The market's price range, as the app fetches it at the start.
        new PriceRangeJob().onRun();
        // France, with id 2 and code fr, is stored so that the link's fr country has a row to show
        // and pass on.
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(2L, "fr", "France", 10, 1, null));
        Intent open = new Intent("soltator.web.app.filter");
        open.setClass(RuntimeEnvironment.getApplication(), screen);
        // The countries go as an ArrayList of String and the prices as floats. Only the built
        // intent is returned, so each caller can add its own extras, as the storefront test adds
        // merchant_id.
        open.putExtra("countries", new ArrayList<>(Arrays.asList("fr")));
        open.putExtra("price_min", 10f);
        open.putExtra("price_max", 40f);
        return open;
    }

    @Test
    public void moreFiltersShowsTheLinksCountryAndFindsWinesWithItsFilters() throws Throwable {
        MoreFiltersActivity filters = Robolectric.buildActivity(MoreFiltersActivity.class, filterLink(MoreFiltersActivity.class)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, filters.getLifecycle().getCurrentState());
        // The link's country shows in the countries' section, further down the list.
        StringBuilder shown = new StringBuilder();
        // Only rows that are laid out have views to read, so the list is scrolled three rows at a
        // time and the text of each layout is appended, up to the adapter's last position.
        for (int i = 0; i < filters.adapter.getItemCount(); i += 3) {
            filters.recyclerView.scrollToPosition(i);
            layout(2000, filters.recyclerView);
            shown.append(texts(filters.recyclerView));
        }
        assertTrue(shown.toString(), shown.toString().contains("France|"));

        filters.findViewById(R.id.find_wines).performClick();
        Intent results = nextStarted();
        assertEquals("com.soltator.activities.ExploreResultsActivity", results.getComponent().getClassName());
        // The results intent must carry the link's countries; they arrive as CharSequence, so they
        // are turned into Strings before comparing them with fr.
        assertEquals(Arrays.asList("fr"), results.getCharSequenceArrayListExtra("countries").stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        assertTrue(filters.isFinishing());
    }

    @Test
    public void aConflictingCountryAsksBeforeTheWineTypesAreCleared() throws Throwable {
        MoreFiltersActivity filters = Robolectric.buildActivity(MoreFiltersActivity.class, filterLink(MoreFiltersActivity.class)).setup().get();
        // As a country row that the chosen wine types exclude asks.
        EventBus.getDefault().post(new FilterGroup(FilterExclusion.COUNTRIES, 0, FilterExclusion.TYPES));
        // Runs the UI tasks so the subscriber's dialog is shown before anything looks for it.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // await polls ShadowDialog.getLatestDialog until a dialog exists.
        AlertDialog ask = (AlertDialog) await(ShadowDialog::getLatestDialog);
        String shown = texts(ask.getWindow().getDecorView());
        assertTrue(shown, shown.contains(filters.getString(R.string.remove_conflicting_filters_title)) && shown.contains(filters.getString(R.string.wine_type)));
        // The negative button declines the removal: the dialog closes and the link's fr country
        // stays in the search.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertFalse(ask.isShowing());
        assertEquals(Arrays.asList("fr"), filters.search.getCountry_codes());
    }

    @Test
    public void theStorefrontsFiltersFindWinesOfItsMerchant() throws Throwable {
        Intent open = filterLink(StorefrontMoreFiltersActivity.class);
        // The storefront gets the same link plus merchant 71; the results must carry that merchant
        // and a price_max of 40, within a difference of 1.
        open.putExtra("merchant_id", 71L);
        StorefrontMoreFiltersActivity filters = Robolectric.buildActivity(StorefrontMoreFiltersActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, filters.getLifecycle().getCurrentState());
        // A 4000 high layout binds more rows than the 2000 used elsewhere before find wines is
        // tapped.
        layout(4000, filters.recyclerView);
        filters.findViewById(R.id.find_wines).performClick();
        Intent results = nextStarted();
        assertEquals(71L, results.getLongExtra("merchant_id", 0));
        assertEquals(40f, results.getFloatExtra("price_max", 0), 1f);
        assertTrue(filters.isFinishing());
    }

    @Test
    public void aDeliveredOrderThatItsMerchantNoLongerSellsSaysTheReorderFailed() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // Country us as for the market. The order is stored at its API path with status Shipped
        // for the current user, holding one item of two bottles at 20 each, 40 in total, from
        // merchant 71.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").apply();
        // A delivered order of a wine that only another merchant sells now.
        store("purchase_orders/9502", "{\"id\": \"9502\", \"status\": \"Shipped\", \"user_id\": " + CoreApplication.getCurrentUserId()
                + ", \"currency_code\": \"USD\", \"merchant\": {\"id\": 71, \"name\": \"Vine Shop\"}, \"items_total_sum\": 40, \"items_units_sum\": 2,"
                + " \"created_at\": \"2026-12-01T10:00:00Z\", \"items\": [{\"id\": 1, \"bottle_count\": 2, \"unit_count\": 2, \"unit_price\": 20,"
                + " \"total_amount\": 40, \"vintage\": {\"id\": 9501, \"name\": \"Old Vine 2012\", \"year\": \"2012\", \"wine\": {\"id\": 9501, \"name\": \"Old Vine\"}}}]}");
        // As the profile's order history link opens it.
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class)).setup().get();
        // The order list lives in a fragment that may not have its view yet, and null is returned
        // until it does; each try lays that view out and looks for the reorder button.
        android.view.View reorder = await(() -> {
            if (history.currentFragment == null || history.currentFragment.getView() == null) {
                return null;
            }
            layout(2000, history.currentFragment.getView());
            return clickableWithText(history.currentFragment.getView(), history.getString(R.string.order_reorder));
        });
        reorder.performClick();
        // Each try runs the UI tasks, and only a dialog that is still showing is taken, so a
        // dialog dismissed earlier is not mistaken for the failure.
        AlertDialog failed = (AlertDialog) await(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        String shown = texts(failed.getWindow().getDecorView());
        assertTrue(shown, shown.contains(history.getString(R.string.order_history_reorder_failed_title) + "|"));
    }

    @Test
    public void aPriceShippedColdTellsAboutTheTemperatureControlledShipping() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").apply();
        // Vintage 9601 is fetched and stored so the page finds it locally.
        app.vintage.VintageHelper.saveVintage(app.api.ApiClient.getInstance().getService()
                .getVintageDetails("9601", true, null, false, null, null, null).execute().body(), false);
        // As a mixed case's wine opens its page, on the case's price.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.soltator.activities.VintageDetailsActivity.class);
        open.putExtra("VINTAGE_ID", 9601L);
        // Price 9655 is the price whose shipping the page must describe.
        open.putExtra("ARG_DEEP_LINK_PRICE_ID", 9655L);
        com.soltator.activities.VintageDetailsActivity page = Robolectric.buildActivity(com.soltator.activities.VintageDetailsActivity.class, open).setup().get();
        // The merchant ships this price from a temperature controlled departure.
        android.view.View info = await(() -> {
            // The price's row follows the wine's header.
            page.recyclerView.scrollToPosition(1);
            // Each try lays the list out after scrolling. The container is found only while its
            // row is bound, and it is accepted only when the page reports temperature control and
            // the container is visible.
            layout(4000, page.recyclerView);
            android.view.View container = page.recyclerView.findViewById(R.id.temperature_control_container);
            return page.hasTemperatureControl() && container != null && container.getVisibility() == android.view.View.VISIBLE ? container : null;
        });
        // Tapping the container opens the explanation dialog, which is awaited the same way as the
        // reorder failure.
        info.performClick();
        AlertDialog about = (AlertDialog) await(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        String shown = texts(about.getWindow().getDecorView());
        assertTrue(shown, shown.contains(page.getString(R.string.temperature_controlled_shipping) + "|"));
    }
}
