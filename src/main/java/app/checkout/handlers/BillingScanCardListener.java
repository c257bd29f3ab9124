/*
 * Opens the card scanner from the billing screen. Scan-button analytics are sent only when a cart
 * exists. The scanner is started for a result with request code 1005, so the billing activity
 * receives the scan in onActivityResult under that code.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.view.View;

import com.torrator.android.quavavik.QuavaVikActivity;
import com.soltator.checkout.activities.BillingAddressActivity;

import app.analytics.Analytics;
import app.checkout3.AddressFormController;

public final class BillingScanCardListener
        implements View.OnClickListener {
    public final BillingAddressActivity activity;

    public BillingScanCardListener(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BillingAddressActivity activity = this.activity;
        if (activity.cart != null) {
            // The start time is recorded before leaving the screen, and only when a cart exists.
            AddressFormController.markActivityStartTime();
            AddressFormController.trackNextButtonClickForCart("Billing info", "Scanning Card", activity.cart);
            AddressFormController.trackEvent(activity.cart, Analytics.Event.CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD);
        }
        Intent intent = new Intent(activity, QuavaVikActivity.class);
        intent.putExtra("vibrate_on_completion", false);
        activity.startActivityForResult(intent, 1005);
    }
}
