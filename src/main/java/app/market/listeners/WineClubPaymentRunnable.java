/*
 * Runs the background part of the wine club payment flow. It reads the purchase order and card
 * from the result intent, fetches the country's address format, and fills its prefill from the
 * checkout form. With a card, it builds Stripe card parameters, fetches the wine club payment, and
 * posts setup intent confirmation to the UI thread; without one, it updates the shipping address.
 * Both network calls use blocking execute, so this must run off the main thread.
 */
package app.market.listeners;

import android.content.Intent;
import android.util.Log;

import app.api.ApiClient;
import app.checkout.model.CheckoutFormData;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import java.io.IOException;
import java.util.List;

public final class WineClubPaymentRunnable implements Runnable {
    public final WineClubSubscriptionManagementActivity activity;
    public final Intent intent;
    public final CheckoutFormData addressData;

    public WineClubPaymentRunnable(WineClubSubscriptionManagementActivity activity, Intent intent, CheckoutFormData addressData) {
        this.activity = activity;
        this.intent = intent;
        this.addressData = addressData;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        // The purchase order is stored on the activity before any network call, so it stays set
        // even if a later step fails.
        activity.purchaseOrder = (PurchaseOrderBody) intent.getSerializableExtra("PURCHASE_ORDER");
        final PaymentMethodCreateParams.Card card = (PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
        try {
            retrofit2.Response addressFormatApiResponse = ApiClient.getInstance().getApi().getAddressFormat(ApiClient.getCountryCode()).execute();
            if (addressFormatApiResponse.isSuccessful()) {
                AddressFormat addressFormat = (AddressFormat) addressFormatApiResponse.body();
                if (addressData != null) {
                    // Missing prefill, billing and shipping objects are created first so the
                    // assignments below never hit a null prefill.
                    if (addressFormat.prefill == null) {
                        addressFormat.prefill = new Prefill();
                    }
                    if (addressFormat.prefill.billing == null) {
                        addressFormat.prefill.billing = new PrefillBase();
                    }
                    if (addressFormat.prefill.shipping == null) {
                        addressFormat.prefill.shipping = new PrefillBase();
                    }

                    // A null or empty field map leaves the fetched prefill address unchanged.
                    if (addressData.shippingFields != null && !addressData.shippingFields.isEmpty()) {
                        addressFormat.prefill.billing.address = addressData.shippingFields;
                    }
                    if (addressFormat.prefill.billing != null) {
                        addressFormat.prefill.billing.customer = addressData.customer;
                    }
                    if (addressData.billingFields != null && !addressData.billingFields.isEmpty()) {
                        addressFormat.prefill.shipping.address = addressData.billingFields;
                    }
                }
                // Without a card, only the shipping address is updated; no payment is fetched or
                // confirmed.
                if (card != null) {
                    final PaymentMethodCreateParams params = PaymentMethodCreateParams
                            .create(card, activity.helper.buildBillingDetails(addressFormat, addressData));
                    retrofit2.Response paymentsResponse = ApiClient.getInstance().getApi().getWineClubsPayments().execute();
                    if (paymentsResponse.isSuccessful()) {
                        // The first payment in the list supplies the client secret that
                        // ConfirmSetupIntentRunnable reads, so it is assigned before that runnable
                        // is posted.
                        activity.payment = (WineClubPayment) ((List) paymentsResponse.body()).get(0);
                        activity.runOnUiThread(new ConfirmSetupIntentRunnable(activity, params));
                    }
                } else {
                    activity.updateShippingAddress(addressData);
                }
            }
        } catch (IOException ignore) {
            // Network failures are only logged, and an unsuccessful response ends the method
            // silently, leaving the activity unchanged apart from purchaseOrder.
            Log.e(WineClubSubscriptionManagementActivity.TAG, "IOException", ignore);
        }
    }
}
