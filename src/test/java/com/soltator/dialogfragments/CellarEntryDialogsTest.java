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

    /** Signs in, stores the seeded vintage 9101 as the wine page does, and opens its cellar entry screen as MyCellarActivity does. */
    private static MyCellarTransactionsActivity openCellarEntry(Long cellarEntryId) throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 9101L).putExtra("from", "add_wine");
        if (cellarEntryId != null) {
            intent.putExtra("history_cellar", cellarEntryId);
        }
        return Robolectric.buildActivity(MyCellarTransactionsActivity.class, intent).setup().get();
    }

    private static AlertDialog shownDialog() {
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
        MyCellarTransactionsActivity screen = openCellarEntry(null);

        screen.bottlesTextView.performClick();
        AlertDialog quantity = shownDialog();
        assertTrue(texts(quantity.getWindow().getDecorView()).contains(screen.getString(R.string.change_quantity) + "|"));
        ChangeQuantityDialogFragment picker = (ChangeQuantityDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChangeQuantityDialogFragment");
        assertEquals(100, picker.quantityPicker.getMaxValue());
        picker.quantityPicker.setValue(3);
        click(quantity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(quantity.isShowing());
        assertEquals("3", screen.bottlesTextView.getText().toString());

        screen.noteTextView.performClick();
        AlertDialog note = shownDialog();
        MyCellarNoteDialogFragment noteFragment = (MyCellarNoteDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MyCellarNoteDialogFragment");
        noteFragment.noteEditText.setText("For Sunday");
        assertEquals(String.format(screen.getString(R.string.charactersLeft), 502), noteFragment.remainingCharsView.getText().toString());
        click(note, DialogInterface.BUTTON_POSITIVE);
        assertEquals("For Sunday", screen.noteTextView.getText().toString());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_drink));
        assertTrue(screen.isFinishing());
        UserCellar saved = WineDatabaseHelper.getUserCellarDao().loadAll().get(0);
        assertEquals(3, (int) saved.getCount());
        assertEquals("For Sunday", saved.getComment());
    }
}
