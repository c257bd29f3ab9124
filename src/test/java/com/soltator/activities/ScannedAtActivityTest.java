/*
 * Drives ScannedAtActivity with Robolectric, with the place search pointed at the test API, so
 * that a position given through onCoordinatesChanged yields lists that the tests read back as
 * text. Each test signs in as a guest and waits for the queued jobs, so work started by the
 * sign-in has finished before the screen opens. It then feeds a position and waits for the view
 * flipper to show child 1. Last, it lays the list out and checks the row texts, which texts joins
 * with a trailing "|". The cases covered are: the app's own place and a found venue that it refers
 * to, a search submitted before the position is known, a venue with no location, and the online
 * shops' show-all row.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.Lifecycle;

import com.soltator.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.venues.ScannedAtAdapter;
import standin.rest.StandInTest;

/** Where a wine was had: once the position is known, the screen lists the app's places and the venues that the place search finds near it. */
public class ScannedAtActivityTest extends StandInTest {

    /**
     * Runs once for the class, before any activity is built, so that every ScannedAtActivity in
     * these tests sends its venue search to the test API's base URL.
     */
    @BeforeClass
    public static void pointPlaceSearchAtStandIn() {
        MyApplication.fourSquareUrl = api.baseUrl();
    }

    @Test
    public void aPositionListsTheAppsPlacesAndTheVenuesFoundNearItEachOnce() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // As a logged wine's "scanned at" row opens it (app.vintage.details.ScannedAtClickListener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScannedAtActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", 1L).putExtra("VINTAGE_ID", 1L);
        // setup() runs create, start and resume, so the screen is in the foreground before any
        // position reaches it.
        ScannedAtActivity scannedAt = Robolectric.buildActivity(ScannedAtActivity.class, intent).setup().get();
        assertEquals(Lifecycle.State.RESUMED, scannedAt.getLifecycle().getCurrentState());

        // The position is handed to the screen directly, not through a location provider. Every
        // test uses the same pair, so the same stored venues are near it.
        scannedAt.onCoordinatesChanged(55.676, 12.568);
        // The lambda gives null until the flipper switches to child 1, and await keeps polling
        // while it gets null.
        await(() -> scannedAt.viewFlipper.getDisplayedChild() == 1 ? Boolean.TRUE : null);
        // Lays the list out so that its rows are bound before their texts are read.
        layout(1600, scannedAt.locationListView);
        String listed = texts(scannedAt.locationListView);
        // Passing listed as the message prints the whole list text when the assertion fails.
        assertTrue(listed, listed.contains("Harbour Wine Bar") && listed.contains("Corner Wine Bar"));
        // The venue that the app's own place refers to is not listed a second time.
        assertFalse(listed, listed.contains("Harbour Cellars"));
    }

    @Test
    public void aSearchSubmittedBeforeThePositionRunsOnceThePositionArrives() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        ScannedAtActivity scannedAt = Robolectric.buildActivity(ScannedAtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannedAtActivity.class)).setup().get();
        scannedAt.searchView.setQuery("wine bar");
        scannedAt.searchView.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No position is known yet, so the submitted search is held as pending rather than run.
        assertTrue(scannedAt.pendingSearch);

        // The arriving position runs the held search.
        scannedAt.onCoordinatesChanged(55.676, 12.568);
        await(() -> scannedAt.viewFlipper.getDisplayedChild() == 1 ? Boolean.TRUE : null);
        // The search's results stand alone, without the sections of the nearby list.
        assertEquals(ScannedAtAdapter.class, scannedAt.locationListView.getAdapter().getClass());
        layout(1600, scannedAt.locationListView);
        String found = texts(scannedAt.locationListView);
        assertTrue(found, found.contains("Corner Wine Bar") && !found.contains("Harbour Cellars"));
    }

    @Test
    public void aVenueWithoutALocationIsListedToo() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The place search's venues, and one more that it finds without a location.
        store("venues/search", "{\"response\": {\"venues\": ["
                + "{\"id\": \"4b1f00c0f964a520a12824e3\", \"name\": \"Corner Wine Bar\", \"location\": {\"address\": \"1 Harbour Street\", \"lat\": 55.6763, \"lng\": 12.5681}},"
                + "{\"id\": \"4b1f00c0f964a520a12824e4\", \"name\": \"Harbour Cellars\", \"location\": {\"address\": \"3 Harbour Street\", \"lat\": 55.6759, \"lng\": 12.5690}},"
                + "{\"id\": \"4b1f00c0f964a520a12824e5\", \"name\": \"Quay Wine Bar\", \"categories\": [{\"name\": \"Wine Bar\", \"primary\": true}]}]}}");
        ScannedAtActivity scannedAt = Robolectric.buildActivity(ScannedAtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannedAtActivity.class)).setup().get();
        scannedAt.onCoordinatesChanged(55.676, 12.568);
        await(() -> scannedAt.viewFlipper.getDisplayedChild() == 1 ? Boolean.TRUE : null);
        layout(1600, scannedAt.locationListView);
        String listed = texts(scannedAt.locationListView);
        // The "|" after each name ends a row's text in the joined string, so a name only matches
        // as a whole row and not as the start of a longer text.
        assertTrue(listed, listed.contains("Quay Wine Bar|") && listed.contains("Corner Wine Bar|"));
        // A tap picks it, as it picks a venue with a location.
        clickableWithText(scannedAt.locationListView, "Quay Wine Bar").performClick();
        // A picked venue ends the screen, so isFinishing shows that the tap on a venue without a
        // location was taken.
        assertTrue(scannedAt.isFinishing());
    }

    @Test
    public void theOnlineShopsShowAllRowListsThemAll() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // Four online shops of the user's and no place of the user's own: only the online shops get a "show all" row.
        store("users/" + com.soltator.CoreApplication.getCurrentUserId() + "/places/_online", "[{\"id\": 9911, \"name\": \"Web Shop A\"},"
                + " {\"id\": 9912, \"name\": \"Web Shop B\"}, {\"id\": 9913, \"name\": \"Web Shop C\"}, {\"id\": 9914, \"name\": \"Web Shop D\"}]");
        ScannedAtActivity scannedAt = Robolectric.buildActivity(ScannedAtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannedAtActivity.class)).setup().get();
        scannedAt.onCoordinatesChanged(55.676, 12.568);
        // The whole block is retried until the show-all row is found. The list is laid out afresh
        // on each try, so rows added since the last layout get bound.
        android.view.View showAll = await(() -> {
            layout(3000, scannedAt.locationListView);
            return clickableWithText(scannedAt.locationListView, scannedAt.getString(soltator.web.app.R.string.show_all));
        });
        // Collapsed, the online shops list stops short of the fourth shop.
        assertFalse(texts(scannedAt.locationListView).contains("Web Shop D|"));
        showAll.performClick();
        // Lays the list out again so that the rows the click added are bound before they are read.
        layout(3000, scannedAt.locationListView);
        assertTrue(texts(scannedAt.locationListView).contains("Web Shop D|"));
    }
}
