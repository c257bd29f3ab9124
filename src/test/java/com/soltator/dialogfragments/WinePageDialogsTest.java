/*
 * Checks the drinking window dialog on a wine page. openDrinkingWindow saves a seeded vintage
 * locally, opens its page, scrolls until the add drinking window entry is bound and taps it. It
 * hands the page back through a one-element array and returns the dialog fragment. The tests then
 * set the two year pickers, press done or cancel through click, and check the page's userVintage
 * and the record that the save job writes on the server.
 */
package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.activities.VintageDetailsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.api.ApiClient;
import app.vintage.VintageHelper;
import standin.rest.StandInTest;

/** The wine page's dialogs: the drinking window of the user's bottle. */
public class WinePageDialogsTest extends StandInTest {

    @Before
    public void startPicasso() {
        // Registered before each test so that image loading on the wine page has its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** A seeded vintage's wine page with the drinking window dialog opened from its drinking window section (DrinkingWindowClickListener2). */
    private static DrinkingWindowDialogFragment openDrinkingWindow(long vintageId, VintageDetailsActivity[] pageOut) throws Exception {
        signInAsGuest();
        // Jobs queued by the sign-in finish before the vintage is saved.
        awaitQueuedJobs();
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails(String.valueOf(vintageId), true, null, false, null, null, null).execute().body(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", vintageId);
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        // The page goes out through the array because the method's return value is the dialog
        // fragment.
        pageOut[0] = page;
        // The user scrolls down to the section's "add drinking window" and taps it.
        String add = page.getString(soltator.web.app.R.string.add_drinking_window);
        await(() -> {
            // Rows bind only as they scroll into view, so each poll scrolls another 200 pixels
            // before looking for the entry.
            page.recyclerView.scrollBy(0, 200);
            return clickableWithText(page.recyclerView, add);
        }).performClick();
        ShadowLooper.idleMainLooper();
        // Null if the tap opened no fragment under this tag.
        return (DrinkingWindowDialogFragment) page.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
    }

    private static void click(DrinkingWindowDialogFragment window, int button) {
        ((AlertDialog) window.getDialog()).getButton(button).performClick();
        // Runs the tasks that the button's listener posts to the main thread before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDrinkingWindowPickedIsSavedForTheUsersBottle() throws Exception {
        VintageDetailsActivity[] page = new VintageDetailsActivity[1];
        DrinkingWindowDialogFragment window = openDrinkingWindow(9101L, page);
        assertTrue(window.getDialog().isShowing());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The pickers open on this year and the next.
        assertEquals(year, window.leftPicker.getValue());
        assertEquals(year + 1, window.rightPicker.getValue());

        window.leftPicker.setValue(year + 2);
        window.rightPicker.setValue(year + 6);
        click(window, DialogInterface.BUTTON_POSITIVE);
        // Passes whether the fragment dropped its dialog or only hid it.
        assertFalse(window.getDialog() != null && window.getDialog().isShowing());
        // The page's userVintage carries the new start year at once, before any job runs.
        assertEquals(year + 2, (int) page[0].userVintage.getDrinkingWindow().getStart_year());

        // The save job adds the bottle to the user's wines and puts the window on it.
        awaitQueuedJobs();
        // Refreshed after the jobs have run, before its id names the server record to read.
        page[0].userVintage.refresh();
        JsonObject saved = read("user_vintages/" + page[0].userVintage.getId());
        assertEquals(year + 2, saved.getAsJsonObject("drinking_window").get("start_year").getAsInt());
        assertEquals(year + 6, saved.getAsJsonObject("drinking_window").get("end_year").getAsInt());
    }

    @Test
    public void doneNeedsTheStartBeforeTheEndAndCancelKeepsNoWindow() throws Exception {
        VintageDetailsActivity[] page = new VintageDetailsActivity[1];
        DrinkingWindowDialogFragment window = openDrinkingWindow(9102L, page);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        AlertDialog dialog = (AlertDialog) window.getDialog();
        window.rightPicker.setValue(year);
        // NumberPicker.setValue does not call the value change listener, so the test calls
        // onValueChange itself with the old and the new value.
        window.onValueChange(window.rightPicker, year + 1, year);
        // Start and end are both this year, so done is disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        window.rightPicker.setValue(year + 3);
        window.onValueChange(window.rightPicker, year, year + 3);
        // With the end three years after the start, done is enabled again.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        click(window, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Cancel leaves the page with no userVintage.
        assertNull(page[0].userVintage);
        // No further dialog opened after the cancel.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
