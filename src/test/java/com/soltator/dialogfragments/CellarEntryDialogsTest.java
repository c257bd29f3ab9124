/*
 * Tests the dialogs of MyCellarTransactionsActivity for vintage 9101. storeVintage signs in and
 * saves the vintage locally, and openCellarEntry starts the screen for a new entry or an existing
 * one. Each step clicks a view, fetches the dialog with shownDialog and answers it with click.
 * Outcomes are read back from the screen's views, its finishing state, its result intent and the
 * cellar tables reached through WineDatabaseHelper.
 */
package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The dialogs of the cellar entry screen: the bottle count, the note and the delete question. */
public class CellarEntryDialogsTest extends StandInTest {

    /** Signs in and stores the seeded vintage 9101 as the wine page does. */
    private static void storeVintage() throws Exception {
        signInAsGuest();
        // The jobs queued so far are awaited before the vintage is fetched synchronously with
        // execute() and saved.
        awaitQueuedJobs();
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
    }

    /** The vintage's cellar entry screen (a new entry, or the given one), as MyCellarActivity opens it. */
    private static MyCellarTransactionsActivity openCellarEntry(Long cellarEntryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 9101L).putExtra("from", "add_wine");
        // Without a history_cellar extra the screen starts a new entry. With one, it shows that
        // entry, as the count of 4 checked below confirms.
        if (cellarEntryId != null) {
            intent.putExtra("history_cellar", cellarEntryId);
        }
        return Robolectric.buildActivity(MyCellarTransactionsActivity.class, intent).setup().get();
    }

    private static AlertDialog shownDialog() {
        // Idling runs the posted show first, so the dialog returned is the one the click just
        // opened.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks the dialog's button; the dialog hands the click on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theQuantityAndNoteDialogsFillTheEntryThatIsSaved() throws Exception {
        storeVintage();
        MyCellarTransactionsActivity screen = openCellarEntry(null);

        screen.bottlesTextView.performClick();
        AlertDialog quantity = shownDialog();
        assertTrue(texts(quantity.getWindow().getDecorView()).contains(screen.getString(R.string.change_quantity) + "|"));
        ChangeQuantityDialogFragment picker = (ChangeQuantityDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChangeQuantityDialogFragment");
        // The picker goes up to 100 bottles. Choosing 3 and pressing the positive button closes
        // the dialog and writes 3 into the bottles view.
        assertEquals(100, picker.quantityPicker.getMaxValue());
        picker.quantityPicker.setValue(3);
        click(quantity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(quantity.isShowing());
        assertEquals("3", screen.bottlesTextView.getText().toString());

        screen.noteTextView.performClick();
        AlertDialog note = shownDialog();
        MyCellarNoteDialogFragment noteFragment = (MyCellarNoteDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MyCellarNoteDialogFragment");
        noteFragment.noteEditText.setText("For Sunday");
        // The counter updates as the text changes: "For Sunday" has 10 characters and 502 remain,
        // so the note allows 512.
        assertEquals(String.format(screen.getString(R.string.charactersLeft), 502), noteFragment.remainingCharsView.getText().toString());
        click(note, DialogInterface.BUTTON_POSITIVE);
        assertEquals("For Sunday", screen.noteTextView.getText().toString());

        // The drink menu action saves the entry and finishes the screen, and the saved row then
        // holds the picked count and the note.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_drink));
        assertTrue(screen.isFinishing());
        UserCellar saved = WineDatabaseHelper.getUserCellarDao().loadAll().get(0);
        assertEquals(3, (int) saved.getCount());
        assertEquals("For Sunday", saved.getComment());
    }

    @Test
    public void deletingAnAddedEntryAsksFirstAndIsRefusedWhenTheDrunkBottlesWouldOutnumberTheRest() throws Exception {
        storeVintage();
        // 10 bottles added (4 of them in this entry) and 7 drunk: without the entry 6 would be left for 7 drunk.
        UserCellar entry = new UserCellar(null, new java.util.Date(), 9101L, CellarHistoryType.add, "", 4);
        // The entry is inserted first so that its generated id can be passed to the screen.
        WineDatabaseHelper.getUserCellarDao().insert(entry);
        WineDatabaseHelper.getCellarHistoryDao().insertOrReplace(new CellarHistory(9101L, 3, 10, 7));
        MyCellarTransactionsActivity screen = openCellarEntry(entry.getId());
        assertEquals("4", screen.bottlesTextView.getText().toString());

        screen.deleteTextView.performClick();
        AlertDialog question = shownDialog();
        assertTrue(texts(question.getWindow().getDecorView()).contains(screen.getString(R.string.delete_this_entry) + "|"));
        // The negative answer only closes the question: nothing is deleted and the screen stays
        // open.
        click(question, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        screen.deleteTextView.performClick();
        // Confirming runs the count check. With 7 drunk it fails, and a second dialog explains the
        // refusal.
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog refusal = shownDialog();
        assertTrue(texts(refusal.getWindow().getDecorView()).contains(screen.getString(R.string.you_cant_drink_more_bottles_than_in_cellar) + "|"));
        click(refusal, DialogInterface.BUTTON_POSITIVE);
        assertFalse(refusal.isShowing());
        assertFalse(screen.isFinishing());
        // After the refusal the screen stays open and the delete view stays enabled, so the delete
        // can be tried again.
        assertTrue(screen.deleteTextView.isEnabled());

        // With 5 drunk the 6 left cover them: the entry goes.
        screen.consumedCount = 5;
        // Setting consumedCount on the screen changes the drunk total that the check uses, without
        // storing a new history row.
        screen.deleteTextView.performClick();
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // On success the screen finishes with RESULT_OK and a "reset" flag set to true in its
        // result.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("reset", false));
    }
}
