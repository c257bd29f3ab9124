/*
 * Checks that the "other" row of the delivery instructions list opens
 * AddDeliveryInstructionsDialogFragment, and that text typed there comes back to the list's caller
 * as the picked option. The carts are fetched first so the list can find cart 7001. The list is
 * then measured and laid out by hand, since it has no rows until layout. Each click is followed by
 * idling the main looper before the next step is checked.
 */
package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.restmanager.vivinomodels.OptionBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.vintage.CartManager;
import standin.rest.StandInTest;

/** The delivery instructions typed in the dialog that the instructions list's "other" opens. */
public class AddDeliveryInstructionsDialogTest extends StandInTest {

    @Test
    public void otherOpensTheDialogWhoseTypedInstructionsAreThePickedOption() throws Exception {
        signInAsGuest();
        // The cart pool is static and outlives a test, so it is emptied before fetching. The await
        // supplier yields null until at least one cart is held, and true after.
        CartManager.carts = new java.util.ArrayList<>();
        CartManager.fetchCarts();
        await(() -> CartManager.getCartCount() > 0 ? true : null);
        // As DeliveryInstructionsClickListener opens the list for the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        DeliveryInstructionsActivityWithBottomSheetBehaviour activity =
                Robolectric.buildActivity(DeliveryInstructionsActivityWithBottomSheetBehaviour.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        // Without a measure and layout pass the RecyclerView binds no rows, and there would be no
        // "other" row to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        clickableWithText(list, activity.getString(soltator.web.app.R.string.other)).performClick();
        // The dialog fragment appears through work queued on the main looper, so the looper is
        // idled before the dialog is looked up.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("AddDeliveryInstructionsDialogFragment") instanceof AddDeliveryInstructionsDialogFragment);
        // The instructions start empty: this caller hands none.
        EditText input = (EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // An empty field shows the screen passes no earlier instructions into the dialog.
        assertEquals("", input.getText().toString());
        input.setText("Behind the gate");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handling is queued on the main looper, so it is idled before the
        // activity's result is read.
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        OptionBackend picked = (OptionBackend) shadowOf(activity).getResultIntent().getSerializableExtra("ARG_SELECTED_OPTION");
        // Only the name comes from the dialog; the returned option's id is Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, picked.id);
        assertEquals("Behind the gate", picked.name);
        assertTrue(activity.isFinishing());
    }
}
