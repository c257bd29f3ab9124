/*
 * Opens SelectShippingDestinationActivity with the intent that
 * ShipToHelper.openShippingDestination starts for a cart shipping to "us", then narrows the list
 * of states through the search view. The screen fills its states field from the country's address
 * format. Each query changes the adapter, whose item count is checked after every step, and an
 * empty query restores the full list. A second test shows that, with no country in the intent, the
 * screen closes during setup.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.vintage.ShipToHelper;
import standin.rest.StandInTest;

/** Picking the state to ship to: the country's states come from its address format; the search narrows them. */
public class SelectShippingDestinationActivityTest extends StandInTest {

    @Test
    public void listsTheCountrysStatesAndNarrowsThemBySearch() throws Exception {
        signInAsGuest();
        // A plain Activity serves as the caller; only the intent it starts for a result is used.
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        ShipToHelper.openShippingDestination(cart, null, "cart", "us", false, null, null);
        Intent intent = shadowOf(cart).getNextStartedActivityForResult().intent;
        SelectShippingDestinationActivity screen = Robolectric.buildActivity(SelectShippingDestinationActivity.class, intent).setup().get();
        // await returns once the screen's states field is no longer null.
        await(() -> screen.states);
        // Runs the UI tasks queued after the states arrived, so the adapter holds them before it
        // is counted.
        ShadowLooper.runUiThreadTasks();
        // The two states of "us" are listed before any query.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        // A part of a state's name, or its whole code.
        screen.searchView.setQuery("york", false);
        // "york" matches New York by part of its name; the item maps the code "ny" to that name.
        assertEquals("New York", ((SelectShippingDestinationActivity.AddressStateAdapter) screen.recyclerView.getAdapter()).items.get(0).get("ny"));
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        // "CA" also leaves exactly one state.
        screen.searchView.setQuery("CA", false);
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        screen.searchView.setQuery("", false);
        // The empty query's refill runs as a UI task, so the tasks are run before counting again.
        ShadowLooper.runUiThreadTasks();
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void closesWithoutACountry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectShippingDestinationActivity.class);
        // With no country extra, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(SelectShippingDestinationActivity.class, intent).setup().get().isFinishing());
    }
}
