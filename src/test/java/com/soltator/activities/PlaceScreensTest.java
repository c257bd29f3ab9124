/*
 * Checks the place-category picker and the add-a-place form that uses it. The picker lists
 * categories under section titles: tapping a title does nothing, and tapping a category finishes
 * with its name. The form test opens the form at a given position and picks a category through the
 * picker it starts. It feeds the picker's result back into the form and saves. After the queued
 * jobs run, it reads the place that reached the API, using the server id of the saved local row.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import soltator.web.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The screens of a place where a wine was had: the place's category, sent as the API's code for it. */
public class PlaceScreensTest extends StandInTest {

    @Test
    public void selectCategoryHandsBackTheTappedCategoryAndIgnoresItsSectionTitles() {
        // As the add-a-place form's category button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class).putExtra("from", "AddPlaceActivity");
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get();
        // The joined texts must show both sections, each title followed by its places in order.
        String shown = texts(select.categoryListView);
        assertTrue(shown, shown.contains("PRIVATE PLACES|At a friend's place|At home|") && shown.contains("Bar|Restaurant|Wine shop|"));

        // Position 0 is the private section's title, so the tap is ignored and the screen stays
        // open.
        select.categoryListView.performItemClick(null, 0, 0);
        assertFalse(select.isFinishing());
        // The rows: the private section's title, its two places, the selling section's title, a bar, a restaurant.
        select.categoryListView.performItemClick(null, 5, 5);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result hands back the category's display name under categoryName.
        assertEquals("Restaurant", shadowOf(select).getResultIntent().getStringExtra("categoryName"));
    }

    @Test
    public void aPlaceAtThePositionHandedInIsNamedCategorisedAndSentToTheApi() throws Exception {
        signInAsGuest();
        // The sign-in's queued work must finish before the place is added.
        awaitQueuedJobs();
        // As the scanned-at list's "add place" row (AddPlaceClickListener) opens it at the user's position.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddPlaceActivity.class).putExtra("latitude", 55.6761).putExtra("longitude", 12.5683);
        AddPlaceActivity screen = Robolectric.buildActivity(AddPlaceActivity.class, open).setup().get();
        screen.nameEdit.setText("Harbour Wine Bar");
        screen.categoryButton.performClick();
        // The category button starts the picker for a result; that very intent opens the picker,
        // so its extras match.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, pick).setup().get();
        // Filed under the private section's "At home" (its second place).
        select.categoryListView.performItemClick(null, 2, 2);
        // Delivers the picker's result code and data to the form as a returning picker would. With
        // the name already set, this enables saving.
        shadowOf(screen).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(screen.saveMenuItem.isEnabled());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_add));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The save queues an upload. Waiting lets the API receive the place and lets the local row
        // gain its server id.
        awaitQueuedJobs();
        // The result carries the local row's id, which loads the row whose server id locates the
        // API record. The default 0 applies if the extra is missing.
        long localId = shadowOf(screen).getResultIntent().getLongExtra("location_id", 0);
        Long id = app.database.WineDatabaseHelper.getPlaceDao().load(localId).getId();
        com.google.gson.JsonObject sent = read("users/" + com.soltator.CoreApplication.getCurrentUserId() + "/places/" + id);
        assertEquals("Harbour Wine Bar", sent.get("name").getAsString());
        assertEquals(55.6761, sent.get("lat").getAsDouble(), 1e-6);
        // "At home" is sent as the API's code home, not as its label.
        assertEquals("home", sent.get("category").getAsString());
    }
}
