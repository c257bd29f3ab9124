package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AutocompleteFinder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.checkout.model.CheckoutFormData;
import app.checkout3.AddressFormController;
import app.vintage.CartManager;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The delivery address: from the address finder to the country's address form and back with the address. */
public class DeliveryAddressTest extends StandInTest {

    @Test
    public void manualEntryFillsTheCountrysFormAndHandsBackTheAddress() throws Exception {
        // The form opens for country "us", so the field keys below are those of that country's
        // address format.
        DeliveryAddressActivity form = openFormFromTheFinder();
        field(form, "name").setText("Ann Lee");
        field(form, "address").setText("1 Main St");
        field(form, "zip").setText("10001");
        field(form, "city").setText("New York");
        field(form, "state").setText("NY");
        // The merchant takes instructions, typed in a dialog.
        form.deliveryInstructionsField.getEditText().performClick();
        // Clicking the instructions text opens a dialog instead of taking input in place, and
        // idling runs the posted show so that getLatestDialog returns it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input is not reachable by an id here, so the first EditText in its view
        // tree is used.
        firstEditText(dialog.getWindow().getDecorView()).setText("Ring twice");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // With every required field filled, Continue finishes the form with RESULT_OK instead of
        // marking errors.
        form.findViewById(R.id.continue_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // The result carries the address twice: as CheckoutFormData, whose billingFields also get
        // the country code the form was opened with, and as a PurchaseOrderBody whose shipping
        // part holds the fields and the typed instructions.
        CheckoutFormData data = (CheckoutFormData) result.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("1 Main St", data.billingFields.get("address"));
        assertEquals("us", data.billingFields.get("country"));
        PurchaseOrderBody order = (PurchaseOrderBody) result.getSerializableExtra("PURCHASE_ORDER");
        assertEquals("10001", order.shipping.fullAddress.get("zip"));
        assertEquals("Ring twice", order.shipping_instructions);
    }

    @Test
    public void aRequiredFieldLeftEmptyKeepsTheFormOpen() throws Exception {
        DeliveryAddressActivity form = openFormFromTheFinder();
        field(form, "name").setText("Ann Lee");

        // Only the name is filled, so validation stops here: the form stays open and the empty
        // address field shows the required-field text as its error.
        form.findViewById(R.id.continue_button).performClick();
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.required), field(form, "address").getError().toString());
    }

    @Test
    public void aListFieldTakesTheValuePickedInTheFieldList() throws Exception {
        DeliveryAddressActivity form = openFormFromTheFinder();
        // A field with a fixed set of values opens the bottom-sheet list activity instead of
        // taking typed text.
        field(form, "state").performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(FieldTypeListActivityWithBottomSheetBehaviour.class.getName(), pick.getComponent().getClassName());

        FieldTypeListActivityWithBottomSheetBehaviour list =
                Robolectric.buildActivity(FieldTypeListActivityWithBottomSheetBehaviour.class, pick).setup().get();
        // Measuring and laying out the list by hand makes the RecyclerView bind its rows, so they
        // can be counted and clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 800);
        // The state list here has two rows, and clicking the second finishes the list with
        // RESULT_OK and the value the form later shows as "CA".
        assertEquals(2, list.recyclerView.getChildCount());
        list.recyclerView.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // receiveResult delivers the list's result intent to the form, the same way a real return
        // from the list would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("CA", field(form, "state").getText().toString());
    }

    @Test
    public void anAddressTheCountryChecksIsConfirmedBeforeItGoesBack() throws Exception {
        signInAsGuest();
        // A club's delivery address in a country whose addresses are checked, as
        // AddressFormController.startDeliveryAddressForCart opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class);
        // Country "gb" together with a wine club id is the club delivery case, in which the
        // address is checked before it is returned.
        intent.putExtra("countryCode", "gb");
        intent.putExtra("wine club id", 12L);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", new CheckoutFormData());
        DeliveryAddressActivity form = Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
        // The form is built after an asynchronous load, so the test waits until addressForm is
        // set.
        await(() -> form.addressForm);
        field(form, "address").setText("1 High St");
        field(form, "postcode").setText("SW1A 1AA");
        // Here Continue does not finish the form. It starts ConfirmAddressActivity after the
        // check, so the started intent is awaited and not read at once.
        form.findViewById(R.id.continue_button).performClick();
        Intent check = await(() -> shadowOf(form).getNextStartedActivity());
        assertEquals(ConfirmAddressActivity.class.getName(), check.getComponent().getClassName());

        ConfirmAddressActivity confirm = Robolectric.buildActivity(ConfirmAddressActivity.class, check).setup().get();
        String shown = ((TextView) confirm.findViewById(R.id.address_info)).getText().toString();
        // Passing the shown text as the message puts it into the failure report.
        assertTrue(shown, shown.contains("1 High St"));
        confirm.findViewById(R.id.confirm_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // The form finishes with its own RESULT_OK and the address, postcode included, only once
        // the confirm screen returns RESULT_OK.
        shadowOf(form).receiveResult(check, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        CheckoutFormData data = (CheckoutFormData) shadowOf(form).getResultIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("SW1A 1AA", data.billingFields.get("postcode"));
    }

    @Test
    public void aLongFieldListIsSearchedByLabel() throws Exception {
        // Ten entries or more open the full-screen list, as AddressFormController.openFieldList builds it.
        StringBuilder entries = new StringBuilder("[");
        // Each entry becomes a one-key JSON object from the lower-cased first two letters to the
        // name, such as {"it":"Italy"}. The comma is skipped for the first entry because the
        // builder then holds only "[".
        String[] names = {"Austria", "Belgium", "Denmark", "France", "Germany", "Italy", "Norway", "Portugal", "Spain", "Sweden"};
        for (String name : names) {
            entries.append(entries.length() > 1 ? "," : "").append("{\"").append(name.substring(0, 2).toLowerCase()).append("\":\"").append(name).append("\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FieldTypeListActivity.class);
        intent.putExtra("ARG_FIELD_KEY", "country");
        intent.putExtra("ARG_FIELD_TITLE", "Country");
        intent.putExtra("ARG_LIST_ENTRIES", entries.append("]").toString());
        FieldTypeListActivity list = Robolectric.buildActivity(FieldTypeListActivity.class, intent).setup().get();
        // Idling runs the posted work that fills the list and sets the title.
        ShadowLooper.idleMainLooper();
        assertEquals("Country", list.getSupportActionBar().getTitle().toString());

        // "ITA" matches Italy alone even though the query is upper-case and longer than the key
        // "it", so the search compares the labels without regard to case.
        list.searchView.setQuery("ITA", false);
        assertEquals(1, list.adapter.section.rows.size());
        assertEquals("Italy", list.adapter.section.rows.get(0).get("it"));
        // Clearing the query brings back all ten rows.
        list.searchView.setQuery("", false);
        assertEquals(10, list.adapter.section.rows.size());
    }

    /** Opens the finder as DeliveryIntermediateActivity does, and the form through its "enter manually". */
    private static DeliveryAddressActivity openFormFromTheFinder() throws Exception {
        signInAsGuest();
        // The pool starts empty, as in a fresh start (it is static, so it outlives a test).
        CartManager.carts = new java.util.ArrayList<>();
        // Carts load asynchronously: the lambda gives null until at least one cart has arrived and
        // true after that.
        CartManager.fetchCarts();
        await(() -> CartManager.getCartCount() > 0 ? true : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressFinderActivity.class);
        intent.putExtra("countryCode", "us");
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", new AutocompleteFinder());
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", new CheckoutFormData());
        AddressFinderActivity finder = Robolectric.buildActivity(AddressFinderActivity.class, intent).setup().get();
        // No search has been typed yet, so the finder shows its empty-state title.
        assertEquals(finder.getString(R.string.address_finder_empty_title), finder.informationTitle.getText().toString());

        // The manual-entry button starts DeliveryAddressActivity, which the test then builds from
        // the recorded intent.
        finder.findViewById(R.id.enter_address).performClick();
        Intent next = shadowOf(finder).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        DeliveryAddressActivity form = Robolectric.buildActivity(DeliveryAddressActivity.class, next).setup().get();
        await(() -> form.addressForm);
        return form;
    }

    /**
     * Returns the input for an address-format key: findField maps the key to a field of the form's
     * format, fieldLayouts maps that field to its layout, and the layout's EditText is returned.
     * The assertion fails the test at once when a layout has no EditText, rather than leaving a
     * null for the caller.
     */
    private static EditText field(DeliveryAddressActivity form, String key) {
        AddressFormController controller = form.addressForm;
        EditText text = controller.fieldLayouts.get(AddressFormController.findField(controller.addressFormat, key)).getEditText();
        assertNotNull(text);
        return text;
    }

    /**
     * Searches a view tree depth-first, in child order, for its first EditText. It returns the
     * view itself when the view is one, and null when the tree holds none. A view that is neither
     * an EditText nor a ViewGroup skips the loop.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
