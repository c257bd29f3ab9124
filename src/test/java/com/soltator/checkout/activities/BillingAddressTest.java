/*
 * Opens BillingAddressActivity as the delivery step leaves it, with a US address in
 * CheckoutFormData, and checks what its continue button hands back. With the "same as delivery"
 * switch on, the result carries that address both in the form data and as the order's payment
 * address. With payment_issue set, an invalid card number keeps the screen open with an error
 * until a valid one is typed.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltator.jsonModels.PurchaseOrderBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.checkout.model.CheckoutFormData;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The billing address: the delivery address again unless the user asks for another. */
public class BillingAddressTest extends StandInTest {

    @Test
    public void billingSameAsDeliveryHandsBackTheDeliveryAddress() throws Exception {
        BillingAddressActivity activity = open(false);
        // The switch is on from the start, without the user touching it.
        assertTrue(activity.sameAsDeliverySwitch.isChecked());

        activity.findViewById(R.id.continue_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        CheckoutFormData back = (CheckoutFormData) result.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        // The address given under billingFields comes back under shippingFields.
        assertEquals("1 Main St", back.shippingFields.get("address"));
        PurchaseOrderBody order = (PurchaseOrderBody) result.getSerializableExtra("PURCHASE_ORDER");
        // The order's payment address is the same delivery address, down to the name.
        assertEquals("Ann Lee", order.payment.fullAddress.get("name"));
    }

    @Test
    public void aReplacementCardIsCheckedBeforeItIsHandedBack() throws Exception {
        // After a failed club payment the screen asks for another card.
        BillingAddressActivity activity = open(true);
        // 4242424242424241 fails the Luhn check by its last digit; 4242424242424242, typed below,
        // passes it.
        activity.cardNumberInput.getEditText().setText("4242424242424241");
        activity.expiryDateInput.getEditText().setText("12/40");
        activity.cvcInput.getEditText().setText("123");
        activity.findViewById(R.id.continue_button).performClick();
        // A rejected number sets no result, and the screen stays open.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.invalid), activity.cardNumberInput.getEditText().getError().toString());

        activity.cardNumberInput.getEditText().setText("4242424242424242");
        activity.findViewById(R.id.continue_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The checked card is handed back under the "card" extra.
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("card"));
    }

    /** As AddressFormController.startBillingAddressActivity opens it after the delivery address. */
    private static BillingAddressActivity open(boolean paymentIssue) throws Exception {
        // Sign-in comes first, before the screen is built.
        signInAsGuest();
        CheckoutFormData data = new CheckoutFormData();
        // The delivery address, where the delivery form leaves it.
        data.billingFields = new HashMap<>();
        data.billingFields.put("name", "Ann Lee");
        data.billingFields.put("address", "1 Main St");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingAddressActivity.class);
        intent.putExtra("countryCode", "us");
        intent.putExtra("CurrencyCode", "USD");
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", data);
        intent.putExtra("ARG_LAUNCHED_FROM", "Shipping info");
        intent.putExtra("payment_issue", paymentIssue);
        BillingAddressActivity activity = Robolectric.buildActivity(BillingAddressActivity.class, intent).setup().get();
        // The screen is returned only once its checkoutTracker is set.
        await(() -> activity.checkoutTracker);
        return activity;
    }
}
